/*
 * A TextView that sets its typeface from the asset "roboto-light.ttf" in each of its constructors.
 * It skips that step in edit mode, where the layout editor draws the view. Each instance loads its
 * own Typeface from the asset.
 */
package valreria.funtools.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoLightTextView extends TextView {

	public RobotoLightTextView(Context context) {
		super(context);
		applyTypeface(context);
	}

	public RobotoLightTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTypeface(context);
	}

	public RobotoLightTextView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		applyTypeface(context);
	}

	private void applyTypeface(Context context) {
		if (!isInEditMode()) {
			setTypeface(Typeface.createFromAsset(context.getAssets(),"roboto-light.ttf")); 
		}
	}

}
