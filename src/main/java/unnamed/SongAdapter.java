/*
 * Binds the shared tone list to rows, drawing each row only from its item's fields. Playback state
 * therefore lives in the items, and a row shows a change only after the activity updates the item
 * and notifies the adapter. Each holder has one listener that tells the details button from the
 * row by view id. A row tap calls the activity's playIndex, so playback stays in the activity.
 * items is public and read when a tap happens, so replacing it must be followed by a notify call.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velriro.iringtone.Ringtone.ringtonemaker.R;
import com.velriro.iringtone.Ringtone.ringtonemaker.activity.iRingtone_MainActivity;
import com.velriro.iringtone.Ringtone.ringtonemaker.activity.iRingtone_RTDtlsActivity;
import com.velriro.iringtone.Ringtone.ringtonemaker.model.ChristianTone_IslamicSongsItem;

import java.util.ArrayList;

/**
 * One row per tone: name, length, progress and playing state. A tap on the row plays it; its
 * details button opens the details screen with the tone under "item".
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongHolder> {
    private final iRingtone_MainActivity activity;
    public ArrayList<ChristianTone_IslamicSongsItem> items;

    public SongAdapter(iRingtone_MainActivity activity, ArrayList<ChristianTone_IslamicSongsItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new SongHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.iringtone_song_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        // Every field is set on each bind, so a recycled row never keeps another tone's text,
        // progress or icon.
        ChristianTone_IslamicSongsItem item = items.get(position);
        holder.nameText.setText(item.getName());
        // The stored length is formatted here, so 30 shows as "00:30".
        holder.timeText.setText(AdHelper.formatDuration(activity, item.getDurationInSec()));
        holder.progressBar.setProgress(item.progressValue);
        holder.stateImage.setImageResource(item.isPlayingState ? R.drawable.pause_ic_big : R.drawable.play_ic_big);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SongHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView nameText;
        final TextView timeText;
        final ProgressBar progressBar;
        final ImageView stateImage;

        SongHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tvName);
            timeText = view.findViewById(R.id.tvTime);
            progressBar = view.findViewById(R.id.pbProgress);
            stateImage = view.findViewById(R.id.ivState);
            view.setOnClickListener(this);
            // The details button gets the same listener. Its click is consumed by the button and
            // does not reach the row, so the two actions never both fire.
            view.findViewById(R.id.btnDetails).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the click happens, not when the row was bound, so a row
            // that has moved still maps to its current tone.
            int position = getAdapterPosition();
            if (v.getId() == R.id.btnDetails) {
                activity.startActivity(new Intent(activity, iRingtone_RTDtlsActivity.class).putExtra("item", items.get(position)));
            } else {
                activity.playIndex(position);
            }
        }
    }
}
