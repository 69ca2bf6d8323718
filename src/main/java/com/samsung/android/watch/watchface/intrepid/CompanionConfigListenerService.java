/*
 * Companion-message service for the Intrepid face. On creation it registers the face's description
 * with the inherited service. Each incoming message is logged and then passed unchanged to the
 * inherited handler.
 */
package com.samsung.android.watch.watchface.intrepid;

import android.os.Bundle;
import android.util.Size;

import app.logging.WatchfaceLogger;
import app.renderer.WatchFaceInfo;
import service.WatchfaceCompanionService;

public class CompanionConfigListenerService extends WatchfaceCompanionService {

    @Override
    public void onCreate() {
        super.onCreate();
        WatchfaceLogger.error("CompanionConfigListenerService", "onCreate()");
        // The 360 by 360 size, the id and the two XML resource names describe the face to the
        // inherited service. The description is the package name followed by the face service
        // class name.
        setWatchFaceInfo(new WatchFaceInfo.WatchFaceInfoBuilder(null, new Size(360,360))
                .setWatchFaceId("Intrepid")
                .setPackageName(getPackageName())
                .setStyleName("com.samsung.android.watch.watchface.intrepid.IntrepidWatchFaceService_settings.xml")
                .setComplicationsName("com.samsung.android.watch.watchface.intrepid.IntrepidWatchFaceService_result.xml")
                .setDescription(getPackageName() + ".IntrepidWatchFaceService")
                .build());
    }

    @Override
    public Bundle onCompanionMessage(Bundle message) {
        WatchfaceLogger.error("CompanionConfigListenerService", "CompanionConfigListenerService::onCompanionMessageRecevied()");
        // The reply bundle is whatever the inherited handler returns.
        return super.onCompanionMessage(message);
    }
}
