/*
 * Builds the process-wide helpers once in onCreate and keeps them in static fields that other
 * classes read directly, so db and prefHelper stay null until Android has created this
 * Application. onCreate also gives the global ImageLoader its configuration.
 */
package com.studios.rev.tech.shadowthemesolo.applications;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.material.dashboard.v2.helper.DatabaseHelper;
import com.welmelio.material.dashboard.v2.helper.PreferencesHelper;
import com.welmelio.material.dashboard.v2.utils.ImageConfig;

/**
 * The Application that Android starts; it creates the objects that the helpers read.
 */
public class MaterialDashboard extends Application {

    public static DatabaseHelper db;
    public static PreferencesHelper prefHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        db = new DatabaseHelper(this);
        prefHelper = new PreferencesHelper(this);
        // The loader is set up here, before any screen can ask it for an image.
        ImageLoader.getInstance().init(ImageConfig.getImageLoaderConfiguration(this));
    }
}
