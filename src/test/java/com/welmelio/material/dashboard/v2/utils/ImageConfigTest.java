/*
 * Checks the display options that ImageConfig builds for a given bitmap config.
 */
package com.welmelio.material.dashboard.v2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageConfigTest {

    @Test
    public void imageOptionsCarryTheGivenConfig() {
        DisplayImageOptions options = ImageConfig.getImageOptions(Bitmap.Config.RGB_565);
        // RGB_565 differs from the ARGB_8888 default, so this shows that the argument reaches the
        // decoding options.
        assertEquals(Bitmap.Config.RGB_565, options.getDecodingOptions().inPreferredConfig);
        // The other options are fixed whatever config is passed: a 10 ms delay, exact scaling, a
        // view reset before loading and memory caching.
        assertEquals(10, options.getDelayBeforeLoading());
        assertEquals(ImageScaleType.EXACTLY, options.getImageScaleType());
        assertTrue(options.isResetViewBeforeLoading());
        assertTrue(options.isCacheInMemory());
    }
}
