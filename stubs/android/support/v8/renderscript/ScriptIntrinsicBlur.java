// Stand-in for the RenderScript support library's blur script: a box blur, one horizontal and
// one vertical pass, over the input allocation's pixels.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /** The stand-in holds no native script: nothing to free. */
    public void destroy() {
    }

    /** Blurs the input into the output, which has the input's size. */
    public void forEach(Allocation output) {
        int w = input.width;
        int h = input.height;
        int r = Math.max(1, Math.round(radius));
        int[] pass = new int[w * h];
        blur(input.pixels, pass, w, h, r, 1, 0);
        blur(pass, output.pixels, w, h, r, 0, 1);
    }

    /** Averages each pixel's channels over its neighbours up to r steps along (dx, dy). */
    private static void blur(int[] src, int[] dst, int w, int h, int r, int dx, int dy) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int k = -r; k <= r; k++) {
                    int sx = x + k * dx;
                    int sy = y + k * dy;
                    if (sx >= 0 && sx < w && sy >= 0 && sy < h) {
                        int c = src[sy * w + sx];
                        a += c >>> 24;
                        red += (c >> 16) & 0xff;
                        green += (c >> 8) & 0xff;
                        blue += c & 0xff;
                        n++;
                    }
                }
                dst[y * w + x] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | blue / n;
            }
        }
    }
}
