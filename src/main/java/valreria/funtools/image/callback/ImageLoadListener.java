package valreria.funtools.image.callback;

import android.graphics.Bitmap;

/**
 * Told on the main thread when a shown image has loaded; bitmap is null when loading failed.
 */
public interface ImageLoadListener {

	void onImageLoaded(String path, Bitmap bitmap);

}
