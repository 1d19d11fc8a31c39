// Stand-in for the RenderScript support library's element type; only RGBA 8888 is used.
package android.support.v8.renderscript;

public class Element {
    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
