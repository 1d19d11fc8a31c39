// Stand-in for the ads library's request and its builder.
package com.google.android.gms.ads;

public class AdRequest {
    /** There was no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
