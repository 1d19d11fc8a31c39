/*
 * Computes where an image lands when it is scaled to cover a view and centered on it. The result
 * is a Rect that can start at negative coordinates.
 */
package valreria.funtools.utils;

import android.graphics.Rect;
import android.util.Log;

public class DrawableUtils {

	/* Scales the image to cover the view and centers it on the view. */
	public static Rect getCenterCropRect(float viewWidth,float viewHeight,float imageWidth,float imageHeight){
	    float widthRatio = viewWidth / imageWidth;
	    float heightRatio = viewHeight / imageHeight;
	    // The larger ratio makes the image cover both sides of the view. Example: view 100x100,
	    // image 200x100 gives ratios 0.5 and 1.0, so 1.0 is used, left = 50-100 = -50, top = 0,
	    // and the Rect is (-50, 0, 150, 100).
	    float finalRatio = Math.max(widthRatio, heightRatio);
	    Rect rect = new Rect(0, 0, (int)viewWidth, (int)viewHeight);
	    float centerX = rect.exactCenterX();
	    float centerY = rect.exactCenterY();

	    float left = centerX - ((imageWidth * finalRatio) / 2);
	    float top = centerY - ((imageHeight * finalRatio) / 2);

	    Rect res = new Rect((int)left, (int)top, (int)(left + imageWidth * finalRatio), (int)(top + imageHeight * finalRatio));

	    Log.v("DrawableUtils","res:"+res);
	    return res;
	}

	
}
