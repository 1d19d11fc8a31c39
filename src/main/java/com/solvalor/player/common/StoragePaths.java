/*
 * Builds the player's storage paths from external storage, an audio directory chosen in
 * preferences and fixed subfolder names. Every directory string ends with a separator, so a file
 * name can be appended directly.
 */
package com.solvalor.player.common;

import android.content.Context;
import android.os.Environment;

import com.solvalor.player.App;

import valreria.funtools.utils.FileUtils;

import java.io.File;

public class StoragePaths {
    public StoragePaths() {
    }

    public static String getRootDir() {
        return Environment.getExternalStorageDirectory() + File.separator + "mscplayer" + File.separator;
    }

    public static String getDownloadPath(String name) {
        return buildFilePath(getAudioDir(), name);
    }

    public static String buildFilePath(String dir, String name) {
        name = dir + sanitizeFileName(name);
        String path = name + ".mp3";
        // For example, dir "/m/" and name "a/b" give "/m/a_b.mp3". If that file exists, the result
        // is "/m/a_b___" followed by the current time in milliseconds and ".mp3".
        String timestampedPath = name + "___" + System.currentTimeMillis() + ".mp3";
        return new File(path).exists() ? timestampedPath : path;
    }

    public static String getAudioDir() {
        // The directory comes from the "PREFS_PATH" preferences under "audio_PATH". The default is
        // a "mscplayer" folder inside the public Music directory.
        return App.getInstance().getSharedPreferences("PREFS_PATH", Context.MODE_MULTI_PROCESS).getString("audio_PATH", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath() + File.separator + "mscplayer") + File.separator;
    }

    public static String sanitizeFileName(String s) {
        if (s.length() > 100) {
            // Truncation comes before replacement, and a replacement never adds characters, so the
            // name stays at most 100 characters.
            s = s.substring(0, 100);
        }

        // Keeps Latin letters, Cyrillic а-я and А-Я, digits, dots, spaces and hyphens, and turns
        // every other character into "_".
        return s.replaceAll("[^a-zа-яА-ЯA-Z0-9. -]", "_");
    }

    public static String getCacheDir() {
        return getRootDir() + "cache" + File.separator;
    }

    public static String getCoversDir() {
        String coversPath = getRootDir() + "covers" + File.separator;
        File f = new File(coversPath);
        FileUtils.createNoMediaDir(f);
        return coversPath;
    }

    public static String getCachedImagesDir() {
        String cacheDir = getCacheDir() + "cachedimages" + File.separator;
        File f = new File(cacheDir);
        FileUtils.createNoMediaDir(f);
        return cacheDir;
    }
}
