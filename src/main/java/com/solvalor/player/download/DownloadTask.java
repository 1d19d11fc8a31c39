/*
 * Plain data for one download: source URL, target file path and display text.
 */
package com.solvalor.player.download;

public class DownloadTask {
    public String url;
    public String filePath;
    public String title;
    public String artist;
}
