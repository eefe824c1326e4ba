/*
 * Supplies the app_name string resource as the tag for Log calls across these helpers.
 */
package com.welmelio.material.dashboard.v2.helper;

import android.content.Context;

import com.studios.rev.tech.shadowthemesolo.R;

public class LogTag {

    public static String getTAG(Context context){
        return context.getResources().getString(R.string.app_name);
    }

}
