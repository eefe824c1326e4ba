/*
 * Builds and emails a bug report from an AsyncTask. On the UI thread, the setup shows a
 * non-cancelable progress dialog and picks the external cache directory, or the internal one when
 * external storage is unavailable. In the background, the task gathers device and app details into
 * a text buffer and writes broken_appfilter.xml, listing appfilter.xml entries whose drawable has
 * no matching resource. It then writes activitylist.xml, naming every launcher activity, and zips
 * both files into reportbugs.zip. Back on the UI thread, the task dismisses the dialog and, on
 * success, opens an email chooser with the zip attached and the details as the body; on failure it
 * shows a toast. The folder, buffer and file list are task fields, so all three phases share them.
 */
package com.welmelio.material.dashboard.v2.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.alertdialogpro.ProgressDialogPro;
import com.studios.rev.tech.shadowthemesolo.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ReportBugs {

    /**
     * Starts the task at once. The context is used to show the dialog, read resources and start
     * the chooser, so it is held until the task finishes.
     */
    public static void checkForBugs(final Context context){
        new AsyncTask<Void, Void, Boolean>() {

            ProgressDialogPro progress;
            File folder;
            StringBuffer sb;
            List<String> files;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progress = new ProgressDialogPro(context);
                progress.setMessage(context.getResources().getString(R.string.iconrequest_loading));
                progress.setCancelable(false);
                progress.show();

                sb = new StringBuffer();
                files = new ArrayList<>();
                try {
                    // getExternalCacheDir returns null when external storage is unavailable.
                    // Calling toString on that null throws the NullPointerException that selects
                    // the internal cache.
                    folder = new File(context.getExternalCacheDir().toString());
                }catch(NullPointerException e){
                    folder = new File(context.getCacheDir().toString());
                    Log.d(LogTag.getTAG(context), Log.getStackTraceString(e));
                }
            }

            @Override
            protected Boolean doInBackground(Void... params) {

                DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
                int height = displaymetrics.heightPixels;
                int width = displaymetrics.widthPixels;
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                String product = Build.PRODUCT;
                String os = Build.VERSION.RELEASE;

                // Stays null if the package lookup fails, and the report then shows "App Version :
                // null".
                String appversion = null;
                try {
                    appversion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    Log.d(LogTag.getTAG(context), Log.getStackTraceString(e));
                }
                // This text becomes the email body in onPostExecute and is not written into the
                // zip.
                sb.append("Manufacturer : ").append(manufacturer)
                        .append("\nModel : ").append(model)
                        .append("\nProduct : ").append(product)
                        .append("\nScreen Resolution : ").append(width).append(" x ").append(height).append(" pixels")
                        .append("\nAndroid Version : ").append(os)
                        .append("\nApp Version : ").append(appversion).append("\n").append("\n\n");

                try{
                    AssetManager asset = context.getAssets();
                    InputStream stream = asset.open("appfilter.xml");

                    DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
                    Document doc;
                    try {
                        doc = docBuilder.parse(stream);
                    } finally {
                        stream.close();
                    }

                    // Only "item" elements are scanned, wherever they sit in the document.
                    NodeList list = doc.getElementsByTagName("item");

                    File fileDir = new File(folder.toString() + "/broken_appfilter.xml");
                    Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileDir), "UTF8"));
                    boolean first = true;
                    for (int i = 0; i < list.getLength(); i++) {

                        Node nNode = list.item(i);
                        if (nNode.getNodeType() == Node.ELEMENT_NODE){
                            Element eElement = (Element) nNode;
                            // The header is written once, at the first item element, whether or
                            // not any item turns out broken. With no items the file stays empty.
                            if(first){
                                first = false;
                                out.append("<!-- BROKEN APPFILTER -->");
                                out.append("\n\n\n");
                            }
                            // getIdentifier returns 0 when this package has no drawable of that
                            // name, and that is the only test for a broken entry.
                            int drawableid = context.getResources().getIdentifier(eElement.getAttribute("drawable"), "drawable", context.getPackageName());
                            if(drawableid == 0){
                                // Strips the wrapper, so ComponentInfo{pkg/.Main} is written as
                                // pkg/.Main.
                                out.append("Activity : ").append(eElement.getAttribute("component").replace("ComponentInfo{", "").replace("}", ""));
                                out.append("\n");
                                out.append("Drawable : ").append(eElement.getAttribute("drawable"));
                                out.append("\n");
                                out.append("Reason : Drawable Not Found!");
                                out.append("\n\n");
                            }
                        }
                    }
                    out.flush();
                    out.close();
                    // The file is added only after a clean write; a failure above returns false
                    // before the zip step.
                    files.add(folder.toString() + "/broken_appfilter.xml");

                }catch (Exception | OutOfMemoryError e){
                    Log.d(LogTag.getTAG(context), Log.getStackTraceString(e));
                    return false;
                }

                try{
                    File fileDir = new File(folder.toString() + "/activitylist.xml");
                    Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileDir), "UTF8"));

                    Intent intent_pkg = new Intent(Intent.ACTION_MAIN, null);
                    intent_pkg.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Lists every activity that appears in the launcher; the signature data
                    // requested by GET_SIGNATURES is not read here.
                    List<ResolveInfo> applist =  context.getPackageManager().queryIntentActivities(intent_pkg, PackageManager.GET_SIGNATURES);
                    try {
                        // Sorting by visible label is optional; if it fails, the list is written
                        // in the order returned.
                        Collections.sort(applist, new ResolveInfo.DisplayNameComparator(context.getPackageManager()));
                    } catch (Exception e) {
                        Log.d("Function", Log.getStackTraceString(e));
                    }

                    boolean first = true;
                    for(ResolveInfo app : applist){
                        if(first){
                            first = false;
                            out.append("<!-- ACTIVITY LIST -->");
                            out.append("\n\n\n");
                        }
                        String appname = app.activityInfo.loadLabel(context.getPackageManager()).toString();
                        // Written as package/activity, the same form the broken list uses for
                        // components.
                        String appdata = app.activityInfo.packageName + "/" + app.activityInfo.name;
                        out.append("<!-- ").append(appname).append(" -->");
                        out.append("\n").append(appdata);
                        out.append("\n\n");
                    }
                    out.flush();
                    out.close();
                    files.add(folder.toString() + "/activitylist.xml");
                    // The zip is built from the two listed files only after both are written; an
                    // error here also returns false.
                    FileHelper.createZip(files, folder.toString() + "/reportbugs.zip");
                }catch (Exception | OutOfMemoryError e){
                    Log.d(LogTag.getTAG(context), Log.getStackTraceString(e));
                    return false;
                }

                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                try{
                    // Dismissal is guarded on its own, so a dialog error is only logged and the
                    // email step still runs.
                    progress.dismiss();
                    progress = null;
                }catch (Exception e){
                    Log.e(LogTag.getTAG(context), Log.getStackTraceString(e));
                }
                try{
                    if(result){
                        File zip = new File(folder.toString() + "/reportbugs.zip");

                        try {
                            Intent report = new Intent(Intent.ACTION_SEND);
                            report.setType("message/rfc822");
                            report.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getResources().getString(R.string.dashboard_developer_email)});
                            report.putExtra(Intent.EXTRA_SUBJECT, "Report Bugs " + context.getString(R.string.app_name));
                            // Attaches the zip as a file URI built from the cache path.
                            report.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(zip));
                            report.putExtra(Intent.EXTRA_TEXT, sb.toString());
                            // The chooser lets the user pick among apps that handle
                            // message/rfc822; if none can be started, a toast says so.
                            context.startActivity(Intent.createChooser(report, context.getResources().getString(R.string.email_client)));
                        } catch(ActivityNotFoundException e){
                            Toast.makeText(context, context.getResources().getString(R.string.no_email_app), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                        Toast.makeText(context, context.getResources().getString(R.string.reportbugs_failed), Toast.LENGTH_SHORT).show();

                    // Empties the shared list and buffer after either outcome, unless an exception
                    // above skipped this step.
                    files.clear();
                    sb.setLength(0);
                }catch (Exception e){
                    Log.d(LogTag.getTAG(context), Log.getStackTraceString(e));
                }
            }
        }.execute();
    }
}
