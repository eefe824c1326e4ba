/*
 * Wraps one private SharedPreferences file with typed getters and setters for dashboard settings,
 * request limits, purchase state, wallpaper rotation and update timing. Each accessor fetches the
 * preferences from the stored Context anew. Each setter writes one key with apply(), so the new
 * value is readable at once while the disk write finishes in the background. Several getters fall
 * back to resource values while a key is unset. The class also checks whether wallpaper files
 * exist, decides when a periodic update is due, reads network state, maps billing product IDs to
 * request counts and detects a version upgrade.
 */
package com.welmelio.material.dashboard.v2.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateUtils;
import android.util.Log;

import com.studios.rev.tech.shadowthemesolo.R;
import com.studios.rev.tech.shadowthemesolo.billing.InAppBilling;

import java.io.File;
import java.util.Calendar;

public class PreferencesHelper {

    private static final String KEY_NEW_PREFERENCES = "newDashboardPreferences";
    private static final String KEY_FIRSTRUN = "firstRun";
    private static final String KEY_USER_LEARNED_DRAWER = "userLearnedDrawer";
    private static final String KEY_ENABLE_FEATURES = "enableFeatures";
    private static final String KEY_SORT_NAME = "sortByName";
    private static final String KEY_DARK_THEME = "darkTheme";
    private static final String KEY_COLORED_NAVBAR = "coloredNavbar";
    private static final String KEY_ICON_SHOWN = "iconShown";
    private static final String KEY_LIMIT_REQUEST = "limitRequest";
    private static final String KEY_NUMBER_LIMIT_REQUEST = "numberLimitRequest";
    private static final String KEY_PREMIUM_REQUEST_ENABLED = "premiumRequestEnabled";
    private static final String KEY_PREMIUM_REQUEST = "premiumRequest";
    private static final String KEY_PREMIUM_REQUEST_NUMBER = "premiumRequestNumber";
    private static final String KEY_PRODUCT_ID = "productID";
    private static final String KEY_RESTORE_PURCHASE = "restorePurchase";
    private static final String KEY_WIFI_ONLY = "wifi_only";
    private static final String KEY_VERSION = "appVersion";
    private static final String KEY_USED_REQUEST = "usedRegularRequest";
    private static final String KEY_WALL_DIRECTORY = "wallDirectory";
    private static final String KEY_ROTATE_TIME = "rotateTime";
    private static final String KEY_ROTATE_MINUTE = "rotateMinute";
    private static final String KEY_DOWNLOADED_WALLPAPER = "downloadedWallpaper";
    private static final String KEY_LASTUPDATE = "lastupdate";

    /**
     * Every key above lives in this one file; renaming it would make existing installs read only
     * defaults.
     */
    private static final String PREFERENCES_NAME = "MATERIAL_DASHBOARDV2_PREFERENCES";

    private Context context;

    public PreferencesHelper(Context context){
        this.context = context;
    }

    public SharedPreferences getSharedPreferences(){
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean isNewPreferences(){
        // Defaults to true, so a fresh install reports new preferences until
        // setNewPreferences(false) is called.
        return getSharedPreferences().getBoolean(KEY_NEW_PREFERENCES, true);
    }

    public void setNewPreferences(boolean value){
        getSharedPreferences().edit().putBoolean(KEY_NEW_PREFERENCES, value).apply();
    }

    public boolean isFirstRun(){
        return getSharedPreferences().getBoolean(KEY_FIRSTRUN, true);
    }

    public void setFirstrun(boolean value){
        getSharedPreferences().edit().putBoolean(KEY_FIRSTRUN, value).apply();
    }

    public boolean isUserLearnedDrawer(){
        return getSharedPreferences().getBoolean(KEY_USER_LEARNED_DRAWER, false);
    }

    public void setUserLearnedDrawer(boolean value){
        getSharedPreferences().edit().putBoolean(KEY_USER_LEARNED_DRAWER, value).apply();
    }

    public boolean isFeaturesEnabled(){
        return getSharedPreferences().getBoolean(KEY_ENABLE_FEATURES, false);
    }

    public void setFeaturesEnabled(boolean value){
        getSharedPreferences().edit().putBoolean(KEY_ENABLE_FEATURES, value).apply();
    }

    public boolean isSortByName(){
        return getSharedPreferences().getBoolean(KEY_SORT_NAME, true);
    }

    public void setSortByName(boolean value){
        getSharedPreferences().edit().putBoolean(KEY_SORT_NAME, value).apply();
    }

    public boolean isDarkTheme(){
        // A stored choice wins; until one is saved, the use_dark_theme boolean resource decides.
        return getSharedPreferences().getBoolean(KEY_DARK_THEME, context.getResources().getBoolean(R.bool.use_dark_theme));
    }

    public void setDarkTheme(boolean value){
        getSharedPreferences().edit().putBoolean(KEY_DARK_THEME, value).apply();
    }

    public boolean isColoredNavbar() {
        return getSharedPreferences().getBoolean(KEY_COLORED_NAVBAR, true);
    }

    public void setColoredNavbar(boolean value){
        getSharedPreferences().edit().putBoolean(KEY_COLORED_NAVBAR, value).apply();
    }

    public boolean isIconShown(){
        return getSharedPreferences().getBoolean(KEY_ICON_SHOWN, true);
    }

    public void setIconShown(boolean value){
        getSharedPreferences().edit().putBoolean(KEY_ICON_SHOWN, value).apply();
    }

    public boolean isWifiOnly(){
        return getSharedPreferences().getBoolean(KEY_WIFI_ONLY, false);
    }

    public void setWifiOnly(boolean value){
        getSharedPreferences().edit().putBoolean(KEY_WIFI_ONLY, value).apply();
    }

    public void setWallsDirectory(String directory){
        getSharedPreferences().edit().putString(KEY_WALL_DIRECTORY, directory).apply();
    }

    public String getWallsDirectory(){
        // While unset, the result is the relative value "walls_directory", not a full path.
        return getSharedPreferences().getString(KEY_WALL_DIRECTORY, "walls_directory");
    }

    public boolean isWallpaperSaved(String wallname){
        // MuzeiArtSourceGrabber passes names such as "<name>.jpg". Only existence is tested, so
        // any file with that name counts as saved.
        File file = new File(getWallsDirectory() + "/" + wallname);
        return file.exists();
    }

    public void setRotateTime(int value){
        getSharedPreferences().edit().putInt(KEY_ROTATE_TIME, value).apply();
    }

    public int getRotateTime(){
        // The default is 60 * 60 * 1000 = 3,600,000 ms, one hour. The value is an int of
        // milliseconds, so the largest that fits is about 24.8 days.
        return getSharedPreferences().getInt(KEY_ROTATE_TIME, 60 * 60 * 1000);
    }

    public void setRotateMinute(boolean value){
        getSharedPreferences().edit().putBoolean(KEY_ROTATE_MINUTE, value).apply();
    }

    public boolean isRotateMinute(){
        return getSharedPreferences().getBoolean(KEY_ROTATE_MINUTE, false);
    }

    public void setDownloadedOnly(boolean value){
        getSharedPreferences().edit().putBoolean(KEY_DOWNLOADED_WALLPAPER, value).apply();
    }

    public boolean isDownloadedOnly(){
        return getSharedPreferences().getBoolean(KEY_DOWNLOADED_WALLPAPER, false);
    }

    public void setLastUpdate(){
        // Stores the day number from getCurrentDay rather than a timestamp, so isTimeToUpdate
        // compares whole days.
        getSharedPreferences().edit().putInt(KEY_LASTUPDATE, getCurrentDay()).apply();
    }

    public int getLastUpdate(){
        return getSharedPreferences().getInt(KEY_LASTUPDATE, 0);
    }

    /**
     * A running count of local days since 1970-01-01, so that differences span months and years.
     */
    public int getCurrentDay(){
        Calendar calendar = Calendar.getInstance();
        return (int) ((calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Not read-only: a true result also stores today as the last update. The second test passes
     * when the last update lies update_every_days or more after today, as after a clock change.
     */
    public boolean isTimeToUpdate(){
        boolean updated = false;
        // An unset value reads as 0, so the first test passes.
        int lastupdate = getSharedPreferences().getInt(KEY_LASTUPDATE, 0);
        int currentday = getCurrentDay();

        // If update_every_days were 7, a last update on day 100 and today as day 107 give 7 >= 7,
        // so day 107 is saved and true returned. On day 106 the gap is 6 and nothing is stored.
        if((currentday - lastupdate) >= context.getResources().getInteger(R.integer.update_every_days)){
            setLastUpdate();
            updated = true;
        }
        else{
            if((lastupdate - currentday) >= context.getResources().getInteger(R.integer.update_every_days)){
                setLastUpdate();
                updated = true;
            }
        }

        return updated;
    }

    public boolean isConnectedToNetwork(){
        boolean connected = false;
        try {
            ConnectivityManager conMgr =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
            // A null active network means not connected. Any exception from the system service is
            // swallowed and also reads as not connected.
            if (activeNetwork != null && activeNetwork.isConnected())
                connected = true;
        } catch (Exception e) {}
        return connected;
    }

    public boolean isConnectedAsPrefered() {
        // Starts true, so the answer is yes whenever Wi-Fi-only is off, whatever the actual
        // network state.
        boolean connected = true;
        try {
            if(isWifiOnly()){
                ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // getNetworkInfo returns null for an unsupported network type. Calling isConnected
                // on that null throws, and the catch then yields false.
                connected = wifi.isConnected();
            }
        } catch (Exception e) {
            connected = false;
        }
        return connected;
    }

    public boolean isLimitRequest(){
        // Like the request-count and premium getters below, this uses the resource value until a
        // value is stored under its own key.
        return getSharedPreferences().getBoolean(KEY_LIMIT_REQUEST, context.getResources().getBoolean(R.bool.limit_regular_request));
    }

    public int getNumberLimitRequest(){
        return getSharedPreferences().getInt(KEY_NUMBER_LIMIT_REQUEST, context.getResources().getInteger(R.integer.number_of_request));
    }

    public int getUsedRequest(){
        // Number of regular requests already sent; isNewVersion may reset it to 0 after an
        // upgrade.
        return getSharedPreferences().getInt(KEY_USED_REQUEST, 0);
    }

    public void setUsedRequest(int value){
        getSharedPreferences().edit().putInt(KEY_USED_REQUEST, value).apply();
    }

    public boolean isRestorePurchase(){
        return getSharedPreferences().getBoolean(KEY_RESTORE_PURCHASE, true);
    }

    public void setRestorePurchase(boolean value){
        getSharedPreferences().edit().putBoolean(KEY_RESTORE_PURCHASE, value).apply();
    }

    public boolean isPremiumRequestEnabled() {
        return getSharedPreferences().getBoolean(KEY_PREMIUM_REQUEST_ENABLED, context.getResources().getBoolean(R.bool.enable_premium_request));
    }

    public boolean isPremiumRequest(){
        return getSharedPreferences().getBoolean(KEY_PREMIUM_REQUEST, false);
    }

    public void setPremiumRequest(boolean value){
        getSharedPreferences().edit().putBoolean(KEY_PREMIUM_REQUEST, value).apply();
    }

    public int getPremiumRequestNumber(){
        // Reads the stored count, unlike the overload below, which looks a count up by product ID.
        return getSharedPreferences().getInt(KEY_PREMIUM_REQUEST_NUMBER, 0);
    }

    public void setPremiumRequestNumber(int value){
        getSharedPreferences().edit().putInt(KEY_PREMIUM_REQUEST_NUMBER, value).apply();
    }

    public String getProductID(){
        return getSharedPreferences().getString(KEY_PRODUCT_ID, "none");
    }

    public void setProductID(String value){
        getSharedPreferences().edit().putString(KEY_PRODUCT_ID, value).apply();
    }

    public int getPremiumRequestNumber(String productid){
        int number = 0;
        // InAppBilling.product_id and the premium_request_number array are paired by position. If
        // the ID matches at index 2, numbericons[2] is returned.
        int[] numbericons = context.getResources().getIntArray(R.array.premium_request_number);
        String[] productids = InAppBilling.product_id;
        for(int i = 0; i < productids.length; i++){
            // Matching ignores case and stops at the first hit. An unknown or null ID leaves the
            // result at 0.
            if(productids[i].equalsIgnoreCase(productid)){
                number = numbericons[i];
                break;
            }
        }
        return number;
    }

    public int getVersion(){
        return getSharedPreferences().getInt(KEY_VERSION, 0);
    }

    public void setVersion(int value){
        getSharedPreferences().edit().putInt(KEY_VERSION, value).apply();
    }

    public boolean isNewVersion() {
        boolean newversion = false;
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(LogTag.getTAG(context), Log.getStackTraceString(e));
        }

        int oldversion = getVersion();
        // A first install also counts, because the stored version defaults to 0. Once the code is
        // saved, later calls with the same code return false, so each upgrade is reported once.
        if(versionCode > oldversion){
            setVersion(versionCode);
            // The used-request count restarts only when the reset_request_limit resource is true;
            // otherwise the count carries over between versions.
            if(context.getResources().getBoolean(R.bool.reset_request_limit))
                setUsedRequest(0);
            newversion = true;
        }

        return newversion;
    }

}
