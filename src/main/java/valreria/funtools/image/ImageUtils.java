/*
 * Helpers for showing images. getRotationMatrix turns an EXIF orientation into a rotation matrix,
 * getMimeType maps a file name's extension to a MIME type, and displayImage puts a LoadedImage's
 * bitmap into an ImageView, cross-fading it in unless it came from memory, and records the path as
 * a view tag.
 */
package valreria.funtools.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ExifInterface;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import valreria.funtools.image.model.LoadedImage;

@SuppressWarnings("deprecation")
public class ImageUtils {

	/**
	 * Identity matrix when there is no EXIF data, null when no rotation is needed.
	 */
	public static Matrix getRotationMatrix(ExifInterface exif){
		Matrix res = null;
		final Matrix matrix = new Matrix();
		if(exif!=null){
			// A missing tag reads as -1, and so do flip orientations, which matches no case and
			// leaves res null. Only the 90, 180 and 270 values produce a matrix.
			final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
	        switch (orientation) {
		        case ExifInterface.ORIENTATION_ROTATE_270:
		            matrix.postRotate(270);
		            res = matrix;
		            break;
		        case ExifInterface.ORIENTATION_ROTATE_180:
		            matrix.postRotate(180);
		            res = matrix;
		            break;
		        case ExifInterface.ORIENTATION_ROTATE_90:
		            matrix.postRotate(90);
		            res = matrix;
		            break;
	        }
		}
		return exif != null ? res : matrix;
	}

	public static String getMimeType(String name) {
		String extension = null;
	    String res = null;
	    // Example "photo.JPG": lastIndexOf gives 5, i = 6, and the lookup uses "jpg". With no dot,
	    // i is 0; with a trailing dot, i equals the length; both return null.
	    int i = name.lastIndexOf('.') + 1;
	    if (i > 0 && i < name.length()) {
	        extension = name.substring(i);
	        res = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
	    }
	    return res;
	}

	public static void displayImage(ImageView imageView, LoadedImage result, boolean isFromMemory, Resources res, Bitmap placeHolder, int duration, String path) {
	    if(!isFromMemory) {
	        // The cross-fade starts from the placeholder, or from transparent when there is none,
	        // and ends on the loaded bitmap.
	        Drawable[] array = new Drawable[] {
	            (placeHolder == null) ? new ColorDrawable(Color.TRANSPARENT) : new BitmapDrawable(res, placeHolder),
	            new BitmapDrawable(res, result.bitmap)
	        };
	        TransitionDrawable drawable = new TransitionDrawable(array);
	        imageView.setImageDrawable(drawable);
	        // startTransition takes the duration in milliseconds.
	        drawable.startTransition(duration);
	    }else{
	        imageView.setImageBitmap(result.bitmap);
	    }
	    // tag key under which the image path is kept
	    imageView.setTag(1111111115, path);
	}

}
