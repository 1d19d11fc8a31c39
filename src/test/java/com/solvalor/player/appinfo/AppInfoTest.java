/*
 * Checks AppInfo.fromJson on partial JSON: fields renders every getter in a fixed order through
 * List.toString, so a missing string shows as empty between commas and a missing or non-numeric
 * version_code shows as 0.
 */
package com.solvalor.player.appinfo;

import static org.junit.Assert.assertEquals;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

    private static String fields(AppInfo info) {
        return Arrays.asList(info.getPackageName(), info.getVersionCode(), info.getTitle(), info.getAuthor(),
                info.getDescription(), info.getMarketPackage(), info.getDownUrl(), info.getIconUrl()).toString();
    }

    @Test
    public void partialJsonGivesEmptyStringsAndVersionZero() throws JSONException {
        assertEquals("[, 0, , , , , , ]", fields(AppInfo.fromJson(new JSONObject())));
        // version_code arrives as the string "7" and is still read as the number 7; the keys that
        // are absent come back empty.
        assertEquals("[p, 7, T, , , , http://d/p.apk, ]", fields(AppInfo.fromJson(new JSONObject(
                "{\"package_name\":\"p\",\"version_code\":\"7\",\"title\":\"T\",\"down_url\":\"http://d/p.apk\"}"))));
        // "new" cannot be parsed as a number, so the version falls back to 0 while package_name is
        // kept.
        assertEquals("[q, 0, , , , , , ]", fields(AppInfo.fromJson(new JSONObject("{\"package_name\":\"q\",\"version_code\":\"new\"}"))));
    }
}
