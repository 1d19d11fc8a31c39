package valreria.funtools.image.model;

import android.graphics.Bitmap;

/**
 * A decoded image, ready to be shown.
 */
public class LoadedImage {

	public final Bitmap bitmap;

	public LoadedImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

}
