package com.samsung.android.watch.watchface.intrepid;

import android.view.SurfaceHolder;

import app.renderer.BaseWatchFaceService;
import app.renderer.CanvasWatchFaceRenderer;
import renderer.Controller;

import engine.InstanceParams;
import engine.WatchFaceEngine;

import intrepid.IntrepidController;

import session.SessionConfig;

import java.util.concurrent.TimeUnit;

public class IntrepidWatchFaceService extends BaseWatchFaceService {
    /**
     * Interval handed to every canvas renderer session: 1 second, which is 1000 ms.
     */
    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1L);

    @Override
    public int getWatchFaceType() {
        return 0;
    }

    @Override
    public WatchFaceEngine createWatchFaceSession(Controller controller,
                                                  SurfaceHolder surfaceHolder,
                                                  InstanceParams instanceParams,
                                                  SessionConfig sessionConfig) {
        // Each session draws on a canvas and receives ONE_SECOND_MILLIS as its interval.
        return new CanvasWatchFaceRenderer(this,
                controller,
                surfaceHolder, instanceParams, sessionConfig, ONE_SECOND_MILLIS);
    }

    @Override
    public Controller createEngine(InstanceParams instanceParams) {
        // No update listener is passed here, unlike the config activity, which redraws its preview
        // on each update.
        return new IntrepidController(createRenderer(instanceParams), getRenderMode(instanceParams), null);
    }
}
