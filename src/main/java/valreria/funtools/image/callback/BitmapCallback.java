package valreria.funtools.image.callback;

import android.graphics.Bitmap;

/**
 * Receives a loaded image on the main thread instead of the view showing it. Not called when
 * loading fails.
 */
public interface BitmapCallback {

	void onBitmapLoaded(Bitmap bitmap);

}
