/*
 * Pairs a wallpaper URL with the date it was added, both kept as strings.
 */
package com.welmelio.material.dashboard.v2.items;

public class WallpaperDate {
    String url, date;

    public WallpaperDate(String url, String date) {
        this.url = url;
        this.date = date;
    }

    public String getURL() {
        return url;
    }
    public String getDateAdded() {
        return  date;
    }
}
