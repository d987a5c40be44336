// Stand-in for the Audience Network ad service (not served by any registry): no ad is ever loaded
// or shown; each load reports "no fill" to its listener.
package com.facebook.ads;

/**
 * Only a message is kept here; the real AdError also gives an error code through getErrorCode().
 */
public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
