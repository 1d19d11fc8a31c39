/*
 * Text helpers: formatDuration renders seconds as minutes and zero-padded seconds, and readStream
 * reads a stream as UTF-8 into one String.
 */
package valreria.funtools.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class MediaUtils {

	/**
	 * 125 seconds give "2:05". Minutes are not wrapped into hours, so 3725 gives
	 * "62:05".
	 */
	public static String formatDuration(long seconds) {
		StringBuilder sb = new StringBuilder();
		long minutes = seconds / 60;
		sb.append(String.valueOf(minutes));
		sb.append(":");
		// Pads the seconds below 10 with a zero, so 65 gives "1:05" rather than "1:5".
		sb.append(seconds % 60 < 10 ? "0" : "");
		sb.append(String.valueOf(seconds % 60));
		return sb.toString();
	}

	public static String readStream(InputStream inputStream) {
        BufferedReader reader = null;
        StringBuilder result=new StringBuilder();
        reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine drops line separators, so "a\nb" comes back as "ab".
                result.append(line);
            }
        } catch (IOException e) {
            // On an IOException, the lines read before the failure are still returned.
            e.printStackTrace();
        }
        return result.toString();
    }

}
