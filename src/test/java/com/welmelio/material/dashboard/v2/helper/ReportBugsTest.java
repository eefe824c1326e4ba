/*
 * Drives ReportBugs.checkForBugs end to end. The test registers two launcher activities and waits
 * for the report to start a chooser. It then checks the mail fields and opens the attached zip to
 * read two of its entries. The activity list and the broken appfilter text are checked by
 * substring, not as full text.
 */
package com.welmelio.material.dashboard.v2.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import com.studios.rev.tech.shadowthemesolo.R;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportBugsTest {

    /**
     * A plain nonLocalizedLabel lets the label load without any resource lookup.
     */
    private static ResolveInfo launcher(String packageName, String name, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = name;
        info.activityInfo.nonLocalizedLabel = label;
        return info;
    }

    @Test
    public void bugReportMailsDeviceInfoAndZip() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The package manager answers this launcher query with the two entries registered below.
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcherIntent, launcher("org.example.notes", "org.example.notes.Main", "Notes"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcherIntent, launcher("org.example.clock", "org.example.clock.Alarm", "Clock"));

        ReportBugs.checkForBugs(activity);
        Intent chooser = null;
        // The report finishes asynchronously. The loop polls up to 100 times, 50 ms apart (about 5
        // seconds), running queued main-looper work each time. If nothing starts, chooser stays
        // null and the next line throws NullPointerException.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(activity).getNextStartedActivity();
        }

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent travels inside the chooser as EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{activity.getString(R.string.dashboard_developer_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Model : " + Build.MODEL));
        Uri zipUri = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment is named reportbugs.zip, and its URI path is a file path that the test
        // opens directly.
        assertEquals("reportbugs.zip", zipUri.getLastPathSegment());

        Map<String, String> entries = new HashMap<>();
        try (ZipFile zip = new ZipFile(new File(zipUri.getPath()))) {
            for (ZipEntry entry : Collections.list(zip.entries()))
                entries.put(entry.getName(), new Scanner(zip.getInputStream(entry), "UTF-8").useDelimiter("\\A").next());
        }
        String broken = entries.get("broken_appfilter.xml");
        assertTrue(broken.startsWith("<!-- BROKEN APPFILTER -->"));
        // For these two activities the broken list has its header but no Drawable Not Found line.
        assertFalse(broken, broken.contains("Drawable Not Found"));
        String activities = entries.get("activitylist.xml");
        // Each activity appears as a label comment, followed on the next line by package/class.
        assertTrue(activities, activities.contains("<!-- Clock -->\norg.example.clock/org.example.clock.Alarm"));
        assertTrue(activities, activities.contains("<!-- Notes -->\norg.example.notes/org.example.notes.Main"));
    }
}
