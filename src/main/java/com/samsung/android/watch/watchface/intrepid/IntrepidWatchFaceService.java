/*
 * Watch face service for the Intrepid face. createEngine builds an IntrepidController from the
 * renderer and render mode the inherited service derives from the instance parameters, without an
 * update listener. createWatchFaceSession draws that engine through a CanvasWatchFaceRenderer,
 * handing it ONE_SECOND_MILLIS along with the surface and configuration.
 */
package com.samsung.android.watch.watchface.intrepid;

import android.view.SurfaceHolder;

import app.renderer.BaseWatchFaceService;
import app.renderer.CanvasWatchFaceRenderer;
import app.renderer.WatchFaceEngine;

import b2.l0_2;
import b2.u_2;

import intrepid.IntrepidController;

import j2.a_2;

import java.util.concurrent.TimeUnit;

public class IntrepidWatchFaceService extends BaseWatchFaceService {
    /**
     * Equals 1000 ms; it is passed as the last argument of the canvas renderer.
     */
    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1L);

    @Override
    public int getWatchFaceType() {
        return 0;
    }

    @Override
    public u_2 createWatchFaceSession(WatchFaceEngine controller,
                                                  SurfaceHolder surfaceHolder,
                                                  l0_2 instanceParams,
                                                  a_2 sessionConfig) {
        return new CanvasWatchFaceRenderer(this,
                controller,
                surfaceHolder, instanceParams, sessionConfig, ONE_SECOND_MILLIS);
    }

    @Override
    public WatchFaceEngine createEngine(l0_2 instanceParams) {
        // The null third argument means no update listener, unlike the config activity, which
        // passes one that redraws its preview.
        return new IntrepidController(createRenderer(instanceParams), getRenderMode(instanceParams), null);
    }
}
