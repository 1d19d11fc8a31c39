/*
 * Holds the description of one app as read from a JSON object; fromJson is the only way to build
 * one and there are no setters, so the values stay as parsed. Each getter returns its field
 * unchanged.
 */
package com.solvalor.player.appinfo;

import org.json.JSONObject;

/**
 * 应用信息
 */
public class AppInfo {

    private String packageName;
    private int versionCode;
    private String title;
    private String description;
    private String marketPackage;
    private String author;
    private String downUrl;
    private String iconUrl;

    /**
     * Private so that instances come only from fromJson.
     */
    private AppInfo() {

    }

    /**
     * Each key is read with optString or optInt, so a missing key gives an empty string, or 0 for
     * version_code, instead of an exception; keys not listed here are ignored.
     */
    public static AppInfo fromJson(JSONObject json) {
        AppInfo appInfo = new AppInfo();
        appInfo.title = json.optString("title");
        appInfo.author = json.optString("author");
        appInfo.versionCode = json.optInt("version_code", 0);
        appInfo.marketPackage = json.optString("market_package");
        appInfo.downUrl = json.optString("down_url");
        appInfo.packageName = json.optString("package_name");
        appInfo.description = json.optString("description");
        appInfo.iconUrl = json.optString("icon_url");
        return appInfo;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getMarketPackage() {
        return marketPackage;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDescription() {
        return description;
    }
}
