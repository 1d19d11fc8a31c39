/*
 * Reads and writes values in named SharedPreferences files, always opened with MODE_MULTI_PROCESS.
 * Each put opens a fresh editor and commits it synchronously, so one call writes exactly one
 * value. getDefaultPreferences opens the file named by the package plus "_preferences", which is
 * the name Android's default preference file uses.
 */
package valreria.funtools.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferenceUtils {

	@SuppressWarnings("deprecation")
	private static Editor getEditor(Context context,String file) {
		return context.getSharedPreferences(file, Context.MODE_MULTI_PROCESS).edit();
	}

	@SuppressWarnings("deprecation")
	public static SharedPreferences getDefaultPreferences(Context context){
		return context.getSharedPreferences(context.getPackageName()+ "_preferences",Context.MODE_MULTI_PROCESS);
	}
	
	public static String getString(Context context, String fileName, String key) {
		// Returns "" when the key is absent; getBoolean takes its fallback value from the caller
		// instead.
		return getPreferences(context,fileName).getString(key, "");
	}

	/**
	 * Put a String value into the given preferences file by a specific key
	 */
	public static void putString(Context context, String file, String key, String value) {
		Editor editor = getEditor(context,file);
		editor.putString(key, value);
		// commit() writes to disk before returning, on the calling thread.
		editor.commit();
	}
	
	/**
	 * Put a boolean value into the given preferences file by a specific key
	 */
	public static void putBoolean(Context context, String file, String key, boolean b) {
		Editor editor = getEditor(context,file);
		editor.putBoolean(key, b);
		editor.commit();
	}

	@SuppressWarnings("deprecation")
	private static SharedPreferences getPreferences(Context context, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_MULTI_PROCESS);
	}

	public static boolean getBoolean(Context context, String fileName, String key,boolean def) {
		return getPreferences(context,fileName).getBoolean(key, def);
	}
	
}
