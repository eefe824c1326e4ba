/*
 * Builds Universal Image Loader settings: one configuration for the loader itself and display
 * options for individual image loads.
 */
package com.welmelio.material.dashboard.v2.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageConfig {
    /**
     * Four worker threads at priority NORM_PRIORITY - 2, that is 5 - 2 = 3, take load tasks
     * first-in first-out.
     */
    public static ImageLoaderConfiguration getImageLoaderConfiguration(Context context) {
        return new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(4)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .build();
    }

    /**
     * Clears the target view before each load and scales images down exactly to the target size,
     * keeping the results in the memory cache.
     */
    public static DisplayImageOptions getImageOptions(Bitmap.Config config) {
        return new DisplayImageOptions.Builder()
                .delayBeforeLoading(10)
                .resetViewBeforeLoading(true)
                .bitmapConfig(config)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .build();
    }
}
