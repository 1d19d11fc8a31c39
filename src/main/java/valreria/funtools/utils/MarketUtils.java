package valreria.funtools.utils;

import android.content.Context;
import android.util.Log;

public class MarketUtils {

	/**
	 * Both overloads append the package name as it is and log the result at verbose level.
	 */
	public static String getMarketUrl(Context context){
		String res="market://details?id="+context.getPackageName();
		Log.v("MarketUtils","res:"+res);
		return res;
	}
	
	public static String getMarketUrl(String packageName){
		String res="market://details?id="+packageName;
		Log.v("MarketUtils","res:"+res);
		return res;
	}
	
}
