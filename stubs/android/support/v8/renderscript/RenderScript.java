// Stand-in for the RenderScript support library's context; the stand-in scripts run in Java.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /** The stand-in holds no native context: nothing to free. */
    public void destroy() {
    }
}
