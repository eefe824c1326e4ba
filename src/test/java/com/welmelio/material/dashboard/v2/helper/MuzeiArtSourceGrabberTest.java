/*
 * Tests how MuzeiArtSourceGrabber chooses its wall list. Stored rows win over the remote feed, a
 * failing feed gives null, and the downloaded-only view keeps the stored walls whose files exist
 * in the walls directory. A local HttpServer answers at the host, port and path of
 * R.string.wallpaper_json_link. storeWalls writes straight into the shared MaterialDashboard.db.
 */
package com.welmelio.material.dashboard.v2.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.studios.rev.tech.shadowthemesolo.R;
import com.studios.rev.tech.shadowthemesolo.applications.MaterialDashboard;
import com.sun.net.httpserver.HttpServer;
import com.welmelio.material.dashboard.v2.items.Wallpaper;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MuzeiArtSourceGrabberTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MuzeiArtSourceGrabber grabber = new MuzeiArtSourceGrabber(app);
    private HttpServer server;

    /** Serves the feed at the configured address with the given status. */
    private void serveFeed(int status) throws Exception {
        // The server binds to the link's own host and port, so the link must name an explicit
        // port. Without one, getPort returns -1 and InetSocketAddress rejects it.
        URL link = new URL(app.getString(R.string.wallpaper_json_link));
        byte[] body = "{\"Wallpapers\": [{\"name\": \"feed1\"}, {\"name\": \"feed2\"}]}".getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(link.getHost(), link.getPort()), 0);
        server.createContext(link.getPath(), exchange -> {
            // The same valid body is sent for every status. The 404 case therefore shows that the
            // grabber checks the status, not only the content.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopFeed() {
        // Stopping with no delay frees the port so the next test can bind it again.
        if (server != null)
            server.stop(0);
    }

    private static void storeWalls(String... names) {
        for (String name : names)
            MaterialDashboard.db.getWritableDatabase().execSQL("INSERT INTO " + DatabaseHelper.TABLE_WALLS + " (" + DatabaseHelper.KEY_NAME + ") VALUES (?)", new Object[]{name});
    }

    private static List<String> names(Wallpaper wallpaper) {
        List<String> names = new ArrayList<>();
        for (Wallpaper.Wall wall : wallpaper.getWalls)
            names.add(wall.name);
        return names;
    }

    @Test
    public void allWallsComeFromTheDatabaseElseTheFeed() throws Exception {
        serveFeed(200);
        // With an empty table the grabber falls back to the feed.
        assertEquals(List.of("feed1", "feed2"), names(grabber.getAllWalls()));
        storeWalls("stored1", "stored2");
        // Once rows exist they are returned in insertion order, even though the feed is still
        // serving.
        assertEquals(List.of("stored1", "stored2"), names(grabber.getAllWalls()));
    }

    @Test
    public void allWallsAreNullWhenTheFeedFails() throws Exception {
        serveFeed(404);
        // A failed feed gives null, not an empty list.
        assertNull(grabber.getAllWalls());
    }

    @Test
    public void downloadedWallsKeepOnlySavedOnesInOrder() throws Exception {
        File dir = new File(app.getCacheDir(), "walls");
        dir.mkdirs();
        // Of the five stored names only b and e have a .jpg file here. a, c and d are dropped, and
        // b, e keep the table's order.
        new File(dir, "b.jpg").createNewFile();
        new File(dir, "e.jpg").createNewFile();
        MaterialDashboard.prefHelper.setWallsDirectory(dir.getPath());
        storeWalls("a", "b", "c", "d", "e");
        assertEquals(List.of("b", "e"), names(grabber.getDownloadedWalls()));
    }

    @Test
    public void downloadedWallsWithEmptyDatabaseSwitchOffAndGiveTheFeed() throws Exception {
        serveFeed(200);
        // With no stored rows, the downloaded-only request switches the setting off as a side
        // effect and returns the feed list instead.
        MaterialDashboard.prefHelper.setDownloadedOnly(true);
        assertEquals(List.of("feed1", "feed2"), names(grabber.getDownloadedWalls()));
        assertFalse(MaterialDashboard.prefHelper.isDownloadedOnly());
    }
}
