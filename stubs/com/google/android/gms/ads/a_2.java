// Stand-in for the ads library's listener base class (AdListener): a() loaded, a(int) failed to
// load with an error code, b() closed, c() left the application, d() opened.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
