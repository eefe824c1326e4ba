/*
 * Checks that Robolectric starts the app through MaterialDashboard and that onCreate left the
 * database, preferences and image loader ready.
 */
package com.studios.rev.tech.shadowthemesolo.applications;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaterialDashboardTest {

    @Test
    public void startCreatesWhatTheHelpersRead() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MaterialDashboard);
        // Running a real query shows that the database opens and has the walls table, not only
        // that the field is set.
        assertNotNull(MaterialDashboard.db.getAllWalls());
        assertNotNull(MaterialDashboard.prefHelper);
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
