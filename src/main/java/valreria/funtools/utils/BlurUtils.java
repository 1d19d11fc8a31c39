/*
 * Blurs a bitmap with RenderScript's ScriptIntrinsicBlur after shrinking it to 60% of each side.
 * For example, 1000x500 becomes 600x300, so the result is smaller than the input. The radius goes
 * to setRadius, which accepts only values above 0 and up to 25. When anything fails, the exception
 * is printed and the copy is returned unblurred.
 */
package valreria.funtools.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class BlurUtils {

	public static Bitmap blurBitmap(Context context,Bitmap image, float radius) {
		Bitmap smallBitmap = Bitmap.createScaledBitmap(image,Math.round(
				image.getWidth() * 0.6f),
				Math.round(image.getHeight() * 0.6f),
				false);	
		// The blur target starts as a copy of the scaled bitmap, which is why a failure still
		// returns a usable image.
		final Bitmap blurredBitmap = Bitmap.createBitmap(smallBitmap);
		RenderScript rs = null;
		try{
			rs = RenderScript.create(context);
			final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs,Element.U8_4(rs));
			final Allocation input = Allocation.createFromBitmap(rs, smallBitmap);
			final Allocation output = Allocation.createFromBitmap(rs, blurredBitmap);
			script.setRadius(radius);
			script.setInput(input);
			script.forEach(output);
			output.copyTo(blurredBitmap);
			input.destroy();
			output.destroy();
			script.destroy();
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			// Destroying the context also frees what a failure left undestroyed.
			if (rs != null)
				rs.destroy();
		}
		return blurredBitmap;
	}

}
