/*
 * Creates a ".nomedia" directory inside dir, including any missing parents, and ignores the result
 * of mkdirs.
 */
package valreria.funtools.utils;

import java.io.File;

public class FileUtils {

	public static void createNoMediaDir(File dir) {
		String path=dir.getAbsolutePath()+File.separator+".nomedia/";
		File mediaDir = new File(path);
		mediaDir.mkdirs();
	}

}
