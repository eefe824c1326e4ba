/*
 * Loads the wallpaper catalogue as a Wallpaper object parsed with LoganSquare. It prefers the JSON
 * held by MaterialDashboard.db and downloads it from the wallpaper_json_link resource only when
 * the stored "Wallpapers" array is empty. getAllWalls returns the full catalogue.
 * getDownloadedWalls narrows it to entries whose "<name>.jpg" exists in the directory known to
 * MaterialDashboard.prefHelper; when nothing is stored, it clears the downloaded-only preference
 * and defers to getAllWalls. Both methods log any exception and return null, so callers must
 * handle a null result.
 */
package com.welmelio.material.dashboard.v2.helper;

import android.content.Context;
import android.util.Log;

import com.bluelinelabs.logansquare.LoganSquare;
import com.welmelio.material.dashboard.v2.items.Wallpaper;
import com.studios.rev.tech.shadowthemesolo.R;
import com.studios.rev.tech.shadowthemesolo.applications.MaterialDashboard;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MuzeiArtSourceGrabber {

    private Context context;

    public MuzeiArtSourceGrabber(Context context){
        this.context = context;
    }

    public Wallpaper getAllWalls(){
        Wallpaper wallpaper = null;
        try{
            JSONObject json = MaterialDashboard.db.getAllWalls();
            // A non-empty stored array is re-serialised and parsed with no network use; only an
            // empty array triggers the download below.
            if(json.getJSONArray("Wallpapers").length() > 0)
                wallpaper = LoganSquare.parse(json.toString(), Wallpaper.class);
            else{
                URL url = new URL(context.getResources().getString(R.string.wallpaper_json_link));
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                try {
                    // Both waits are capped at 15,000 ms. A timeout throws into the outer catch,
                    // so the method returns null.
                    urlConnection.setConnectTimeout(15000);
                    urlConnection.setReadTimeout(15000);
                    // Any status other than 200 is only logged, which leaves wallpaper null
                    // without an exception.
                    if(urlConnection.getResponseCode() == 200){
                        try (InputStream in = new BufferedInputStream(urlConnection.getInputStream())) {
                            wallpaper = LoganSquare.parse(in, Wallpaper.class);
                        }
                    }
                    else
                        Log.d(LogTag.getTAG(context), "Connection Error");
                } finally {
                    // Runs whether parsing succeeded or threw, so the connection is released
                    // before the outer catch sees the error.
                    urlConnection.disconnect();
                }
            }
        } catch (Exception e) {
            Log.d(LogTag.getTAG(context), Log.getStackTraceString(e));
            wallpaper = null;
        }
        return wallpaper;
    }

    public Wallpaper getDownloadedWalls(){
        Wallpaper wallpaper = null;
        try{
            JSONObject json = MaterialDashboard.db.getAllWalls();
            if(json.getJSONArray("Wallpapers").length() > 0) {
                wallpaper = LoganSquare.parse(json.toString(), Wallpaper.class);
                List<Integer> rem = new ArrayList<>();
                // Indices are collected in ascending order, and the removal loop below depends on
                // that order.
                for (int i = 0; i < wallpaper.getWalls.size(); i++) {
                    String wallname = wallpaper.getWalls.get(i).name + ".jpg";
                    if (!MaterialDashboard.prefHelper.isWallpaperSaved(wallname))
                        rem.add(i);
                }
                // Each earlier removal shifts the remaining indices down by one
                boolean firstTime = true;
                // With rem = [1, 3, 4], the loop removes index 1, then 3 - 1 = 2, then 4 - 2 = 2,
                // which are the original items 1, 3 and 4.
                int index = 1;
                for (int removeIndex : rem) {
                    if(firstTime){
                        wallpaper.getWalls.remove(removeIndex);
                        firstTime = false;
                    }
                    else{
                        wallpaper.getWalls.remove(removeIndex - index);
                        index++;
                    }
                }
            }
            else{
                // Nothing is stored locally, so the full catalogue is fetched instead. If the
                // stored array has entries but none are on disk, the branch above returns an empty
                // list instead.
                MaterialDashboard.prefHelper.setDownloadedOnly(false);
                wallpaper =  getAllWalls();
            }
        } catch (Exception e) {
            Log.d(LogTag.getTAG(context), Log.getStackTraceString(e));
            wallpaper = null;
        }
        return wallpaper;
    }
}
