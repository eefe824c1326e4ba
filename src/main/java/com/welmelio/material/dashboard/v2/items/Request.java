/*
 * Describes one app in an icon request list: its name, activity, link and icon bitmap, plus two
 * flags, requested and checked, which callers toggle through the setters while the other fields
 * stay as constructed.
 */
package com.welmelio.material.dashboard.v2.items;

import android.graphics.Bitmap;

public class Request {
    String appname;
    String activity;
    String link;
    boolean requested;
    Bitmap icon;
    boolean checked;

    public Request(String appname, String activity, String link, Bitmap icon, boolean requested, boolean checked){
        this.appname = appname;
        this.activity = activity;
        this.link = link;
        this.requested = requested;
        this.icon = icon;
        this.checked = checked;
    }

    /**
     * Leaves link and icon null and both flags false, so callers of getLink or getIcon must handle
     * null.
     */
    public Request(String appname, String activity){
        this.appname = appname;
        this.activity = activity;
    }

    public String getAppName(){
        return appname;
    }
    public String getActivity(){
        return activity;
    }

    public String getLink(){
        return link;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public boolean isRequested() {
        return requested;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean aChecked) {
        checked = aChecked;
    }

    public void setRequested(boolean aRequested) {
        requested = aRequested;
    }
}
