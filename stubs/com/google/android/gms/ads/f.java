// Stand-in for the ads library's request builder (AdRequest.Builder); a() builds the request.
package com.google.android.gms.ads;

public class f {
    public f a() {
        return this;
    }
}
