/*
 * Loads one installed app's launcher icon for a pipeline request, running on whatever executor the
 * producer queued it on. The base StatefulProducerRunnable calls getResult, which runs
 * loadAppIcon. That method looks the package up through the owning producer's context, draws the
 * icon into a Bitmap and wraps it in a closeable static image for the consumer. A missing package
 * or a runtime failure while looking up the package or its icon yields a null result instead of an
 * exception.
 */
package com.brarofen.appicon;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.facebook.imagepipeline.producers.ProducerListener;
import com.facebook.imagepipeline.producers.StatefulProducerRunnable;
import com.brarofen.base.utils.ImageUtil;
import com.brarofen.base.utils.SystemUtil;

class AppIconFetchJob extends StatefulProducerRunnable {
    final String packageName;
    final AppIconProducer owner;

    AppIconFetchJob(AppIconProducer owner,
                    com.facebook.imagepipeline.producers.Consumer<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> consumer,
                    ProducerListener producerListener, String producerName, String requestId, String packageName) {
        super(consumer, producerListener, producerName, requestId);
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    protected void disposeResult(Object encodedImage) {
        // The cast is unchecked; this runnable's only results come from loadAppIcon, so the object
        // is a CloseableReference or null.
        this.consumeResult((com.facebook.common.references.CloseableReference) encodedImage);
    }

    @Override
    protected Object getResult() throws Exception {
        return this.loadAppIcon();
    }

    protected com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage> loadAppIcon() throws Exception {
        PackageManager pm = owner.context.getPackageManager();
        Drawable icon = null;
        try {
            // Throws NameNotFoundException when no package by this name is installed; it is caught
            // below and the icon stays null.
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Resources resource = pm.getResourcesForApplication(appInfo);
            // When SystemUtil.aboveApiLevel(15) holds, the extra-high-density variant is requested
            // whatever the screen's own density is.
            if (SystemUtil.aboveApiLevel(15)) {
                icon = resource.getDrawableForDensity(appInfo.icon, DisplayMetrics.DENSITY_XHIGH);
            } else {
                icon = resource.getDrawable(appInfo.icon);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            // Runtime failures, such as a resource that cannot be found, also leave the icon null
            // and the result empty.
            e.printStackTrace();
        }
        com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage> reference = null;
        if (icon != null) {
            Bitmap bitmap = ImageUtil.drawableToBitmap(icon);
            // Uses full quality and rotation 0. The BitmapReleaser's release does nothing, so
            // closing this reference leaves the bitmap as is.
            reference = com.facebook.common.references.CloseableReference.of(new com.facebook.imagepipeline.image.CloseableStaticBitmap(bitmap,
                    new BitmapReleaser(this), com.facebook.imagepipeline.image.ImmutableQualityInfo.FULL_QUALITY,  0));
        }
        return reference;
    }

    protected void consumeResult(com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage> result) {
    }
}
