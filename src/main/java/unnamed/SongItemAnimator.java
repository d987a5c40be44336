package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The playing row is rebound every second with its progress, so changes are not animated: the row
 * updates in place without flickering.
 */
public class SongItemAnimator extends DefaultItemAnimator {
    /**
     * Turning off change animations stops the default cross-fade between the old and new row views
     * on every notifyItemChanged.
     */
    public SongItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
