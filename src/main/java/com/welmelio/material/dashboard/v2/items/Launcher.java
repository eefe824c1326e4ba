/*
 * Carries a launcher's name, its icon as a Drawable and an installed flag for display; the
 * constructor sets all three, and the class itself exposes them only through getters.
 */
package com.welmelio.material.dashboard.v2.items;

import android.graphics.drawable.Drawable;

public class Launcher {
    Drawable launchericon;
    String launchername;
    boolean installed;

    public Launcher(String launchername, Drawable launchericon, boolean installed) {
        this.launchericon = launchericon;
        this.launchername = launchername;
        this.installed = installed;
    }

    public String getLauncherName() {
        return launchername;
    }

    public Drawable getLauncherIcon() {
        return launchericon;
    }

    public boolean isInstalled() { return installed; }
}
