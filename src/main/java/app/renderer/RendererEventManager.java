/*
 * Relays watch-state changes to a WatchFaceEngine and sets its preview mode and time ticks.
 * Visibility, ambient and custom-style LiveData observers, a display-state listener, a surface
 * callback and, for NORMAL instances, a favorite-list broadcast receiver each turn their events
 * into renderer calls. A handler on the main looper runs delayed preview-mode messages and a time
 * tick aligned to updateIntervalMs. Preview mode is switched off only after both the first visible
 * event and the first resource-ready signal have arrived (isReady). start() attaches the observers
 * and listeners, and stop() detaches them and clears all queued messages.
 */
package app.renderer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Size;
import android.view.Display;
import android.view.SurfaceHolder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.i_2;

import app.customization.CustomUserStyleData;
import app.customization.CustomizationByStyleManager;
import app.logging.WatchfaceLogger;
import app.instance.InstanceContext;
import app.style.StyleProtocol;
import app.style.StyleSource;
import app.watch.ReadyCallback;
import app.watch.WatchStateNotifier;
import app.watch.WatchModes;
import app.watchface.StyleConfig;
import b2.l0_2;
import renderer.UpdateListener;

import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * This class manages events that go to the renderer.
 */
public class RendererEventManager {

    /**
     * Equals 2000 ms. MSG_PREVIEW_MODE_ON arms a guard message this long after entering preview,
     * so the preview lock is released even if no exit broadcast arrives.
     */
    public static final long GUARD_DELAY_MS = TimeUnit.SECONDS.toMillis(2);
    /**
     * The handler's message codes must be distinct, because removeMessages and hasMessages pick
     * out each kind by its code.
     */
    private static final int MSG_UPDATE_TIME = 0;
    private static final int MSG_PREVIEW_MODE_OFF = 1;
    private static final int MSG_SET_STYLE_CONFIG = 2;
    private static final int MSG_PREVIEW_MODE_ON = 3;
    private static final int MSG_PREVIEW_MODE_OFF_CANCEL = 4;
    private static final int MSG_PREVIEW_MODE_GUARD = 5;

    public final Context context;
    public final SurfaceHolder surfaceHolder;
    /**
     * updateTime takes the current time modulo this value while time updates are enabled, so zero
     * would throw ArithmeticException there.
     */
    public final long updateIntervalMs;
    /**
     * Read from the renderer once, at construction. NORMAL instances get the favorite receiver,
     * the display listener and visible notifications; other instances are put into preview in
     * start.
     */
    public final InstanceContext.InstanceType mode;
    public final l0_2 settings;
    public final WatchFaceEngine renderer;
    public final LiveData<Boolean> visibilityData;
    public final LiveData<Boolean> ambientData;
    public final LiveData<StyleSource> customStyleData;
    /**
     * Non-null only for NORMAL instances, from construction until stop.
     */
    public BroadcastReceiver favoriteReceiver;
    public DisplayManager displayManager;
    /**
     * isReady needs both this flag and firstResourceReceived to be true.
     */
    public boolean firstVisibleReceived = false;
    public boolean firstResourceReceived = false;
    /**
     * Set when the favorite list is entered, and cleared on hide or on entering ambient; the guard
     * message acts only while it is still true.
     */
    public boolean previewMode = false;
    /**
     * This class only sets the flag, on becoming visible, on leaving ambient, or when the display
     * turns on while ambient or inactive; clearTimeUpdatePending resets it.
     */
    public boolean timeUpdatePending = false;
    /**
     * Set on hide. The next visible event consumes it to force a time set and an onNeedToUpdate
     * call.
     */
    public boolean resumePending = false;
    public boolean ambientMode = false;
    /**
     * stop swaps in a no-op, so a late visibility event cannot reach the old listener.
     */
    public UpdateListener renderCallback;

    public final ReadyCallback readyCallback = new ReadyCallback() {
        @Override
        public void onReady() {
            // The flag makes the first call the only one that counts: it unregisters this callback
            // and requests preview off once.
            if(!firstResourceReceived) {
                firstResourceReceived = true;
                renderer.removeReadyCallback(readyCallback);
                requestPreviewOff();
            }
        }
    };

    public final Observer<Boolean> visibilityListener = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean visible) {
            WatchfaceLogger.info("RendererEventManager", "BEGIN onVisibilityChanged [" + visible + "]");
            if (visible) {
                if (mode == InstanceContext.InstanceType.NORMAL) {
                    WatchStateNotifier.notifyVisible();
                }
                timeUpdatePending = true;
                // Returning after a hide pushes the current time with the extra true argument and
                // asks for a redraw before anything else.
                if (resumePending) {
                    resumePending = false;
                    renderer.setTime(System.currentTimeMillis(), true);
                    renderCallback.onNeedToUpdate();
                }
                // The first visible event can complete isReady. Later visible events request
                // preview off only when the renderer needs a time update.
                if(!firstVisibleReceived){
                    firstVisibleReceived = true;
                    requestPreviewOff();
                } else if(renderer.needsTimeUpdate()) {
                    requestPreviewOff();
                }
            } else {
                // Dropping previewMode here means a pending guard message will do nothing after
                // the watch face was hidden.
                resumePending = true;
                previewMode = false;
            }
            // Whether the tick chain restarts depends on WatchModes settings, not on the visible
            // value passed in.
            rescheduleTimeUpdate();
            renderer.setVisible(visible);
            WatchfaceLogger.info("RendererEventManager", "END onVisibilityChanged");
        }
    };
    public final Observer<Boolean> ambientListener = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean inAmbientMode) {
            WatchfaceLogger.info("RendererEventManager", "BEGIN onAmbientModeChanged [" + inAmbientMode + "]");
            ambientMode = inAmbientMode;
            // Entering ambient turns preview off at once, not through the 500 ms delayed message,
            // but only when ready and when the renderer needs a time update.
            if(inAmbientMode){
                previewMode = false;
                if (isReady() && renderer.needsTimeUpdate()) {
                    renderer.setPreview(false);
                }
            } else {
                timeUpdatePending = true;
            }
            // The time is refreshed before onAmbientChanged in both directions, so the renderer
            // switches modes with a current time.
            renderer.setTime(System.currentTimeMillis());
            rescheduleTimeUpdate();
            renderer.onAmbientChanged(inAmbientMode);
            WatchfaceLogger.info("RendererEventManager", "END onAmbientModeChanged");
        }
    };

    public final Observer<StyleSource> customStyleListener = new Observer<StyleSource>() {
        @Override
        public void onChanged(StyleSource styleSource) {
            // Style updates are dropped entirely while the customization manager is not running.
            if (!CustomizationByStyleManager.getInstance().isRunning()) {
                WatchfaceLogger.info("RendererEventManager", "Companion customization is not started!!");
                return;
            }
            final StyleProtocol.StyleResponse customValue = styleSource.fetch(new j2.h_2.d_2(Collections.emptyList(), "".getBytes()));
            if (null == customValue) {
                return;
            }

            // The response payload is decoded as UTF-8 text, and CustomUserStyleData parses it
            // into a main entry and a list of style entries.
            final String value = new String(customValue.getPayload(), StandardCharsets.UTF_8);
            WatchfaceLogger.secDebugLazy("RendererEventManager", () -> "customValue:" + value);
            final CustomUserStyleData customUserStyleData = new CustomUserStyleData(value);

            if (customUserStyleData.isValid()) {
                final CustomUserStyleData.StyleEntry selectedEntry = customUserStyleData.getMain();
                // A main entry keyed "sampler" selects a sampler by integer id; for example, value
                // "3" gives setSamplerId(3), while a non-numeric value is only logged.
                if ("sampler".equals(selectedEntry.getKey())) {
                    try {
                        int samplerId = Integer.parseInt(selectedEntry.getValue());
                        renderer.setSamplerId(samplerId);
                    } catch (NumberFormatException e) {
                        WatchfaceLogger.error("RendererEventManager", "wrong sampler id:" + selectedEntry.getValue());
                    }
                } else {
                    // For any other key, the main entry sets the style and each listed entry is
                    // applied under the main key. Main ("hands","gold") with entries
                    // [("color","red")] gives setCustomStyle("hands","gold") and then
                    // setCustomStyleValue("hands","color","red").
                    renderer.setCustomStyle(selectedEntry.getKey(), selectedEntry.getValue());
                    final List<CustomUserStyleData.StyleEntry> styles = customUserStyleData.getStyles();
                    if (!styles.isEmpty()) {
                        for (CustomUserStyleData.StyleEntry e : styles) {
                            renderer.setCustomStyleValue(selectedEntry.getKey(), e.getKey(), e.getValue());
                        }
                    }
                }
            } else {
                WatchfaceLogger.info("RendererEventManager", "invalid customUserStyleData!!");
            }
        }
    };

    public final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
            // do nothing
        }

        @Override
        public void onDisplayChanged(int displayId) {
            Display display = displayManager.getDisplay(displayId);
            int state = display.getState();
            // When the display turns on while the settings say ambient or inactive, the current
            // time is pushed at once and a time update is flagged.
            if (state == Display.STATE_ON &&
                    (WatchModes.isAmbient(settings) || !WatchModes.isActive(settings))) {
                WatchfaceLogger.info("RendererEventManager", "update current time!! display state:" + state);
                timeUpdatePending = true;
                renderer.setTime(System.currentTimeMillis());
            }
            // Only the OFF, ON and DOZE states trigger a refresh; other display states leave the
            // renderer alone.
            if (state == Display.STATE_OFF || state == Display.STATE_ON || state == Display.STATE_DOZE) {
                renderer.refresh();
            }
        }

        @Override
        public void onDisplayRemoved(int displayId) {
            // do nothing
        }
    };

    /**
     * Java field initializers run before this body, wherever they appear in the class, so
     * surfaceCallback and handler already exist here. Observers are not attached until start.
     */
    public RendererEventManager(Context context, WatchFaceEngine renderer, SurfaceHolder surfaceHolder,
                         l0_2 settings, j2.a_2 styleProvider, long tick,
                         UpdateListener renderCallback) {
        this.context = context;
        this.surfaceHolder = surfaceHolder;
        this.settings = settings;
        this.renderer = renderer;
        this.updateIntervalMs = tick;
        this.renderCallback = renderCallback;
        mode = renderer.getMode();
        surfaceHolder.addCallback(surfaceCallback);

        visibilityData = i_2.a(settings.getVisibilityData());
        ambientData = i_2.a(settings.getAmbientData());
        // Left null when the settings report no custom style; start and stop check for null before
        // using it.
        if (settings.hasCustomStyle()) {
            final LiveData<StyleSource> customStyleLiveData = styleProvider.getSourceLiveData();
            customStyleData = i_2.a(customStyleLiveData);
        } else {
            customStyleData = null;
        }
        // The receiver is registered here, not in start, and is exported so broadcasts from other
        // apps arrive. Enter and exit go through the handler, so preview changes run on the main
        // looper.
        if(mode == InstanceContext.InstanceType.NORMAL) {
            favoriteReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if ("com.samsung.android.wearable.sysui.action.ACTION_ENTER_FAVORITE_LIST".equals(action)) {
                        WatchfaceLogger.info("RendererEventManager", "ACTION_ENTER_FAVORITE_LIST");
                        handler.sendEmptyMessage(MSG_PREVIEW_MODE_ON);
                    } else if ("com.samsung.android.wearable.sysui.action.ACTION_EXIT_FAVORITE_LIST".equals(action)) {
                        WatchfaceLogger.info("RendererEventManager", "ACTION_EXIT_FAVORITE_LIST");
                        handler.sendEmptyMessage(MSG_PREVIEW_MODE_OFF_CANCEL);
                    }
                }
            };
            final IntentFilter filter = new IntentFilter();
            filter.addAction("com.samsung.android.wearable.sysui.action.ACTION_ENTER_FAVORITE_LIST");
            filter.addAction("com.samsung.android.wearable.sysui.action.ACTION_EXIT_FAVORITE_LIST");
            context.registerReceiver(favoriteReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            favoriteReceiver = null;
        }
    }

    public final SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);
    /**
     * Holding only a weak reference keeps the holder's callback list from keeping the manager
     * alive; once it is collected, events are ignored.
     */
    public static class SurfaceCallback implements SurfaceHolder.Callback {
        public final WeakReference<RendererEventManager> weakManager;

        public SurfaceCallback(RendererEventManager manager) {
            weakManager = new WeakReference<>(manager);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format,
                                   int width, int height) {
            final RendererEventManager manager = weakManager.get();
            if(manager != null) {
                // Only size changes are forwarded; creation and destruction are ignored.
                manager.onSurfaceSizeChanged(width, height);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) { /* Called when Surface created */ }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) { /* Called when Surface destroyed */ }
    }

    public void onSurfaceSizeChanged(int width, int height) {
        renderer.setSurfaceSize(new Size(width, height));
    }

    public final Handler handler = new MessageHandler(this);
    /**
     * Runs on the main looper, so all preview and tick work happens on the main thread. The weak
     * reference lets queued messages be dropped once the manager is collected.
     */
    public static class MessageHandler extends Handler {
        public final WeakReference<RendererEventManager> weakManager;

        public MessageHandler(RendererEventManager manager) {
            super(Looper.getMainLooper());
            weakManager = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message message) {
            final RendererEventManager manager = weakManager.get();
            if(manager == null) {
                return;
            }
            switch (message.what) {
                case MSG_SET_STYLE_CONFIG:
                    // message.obj must hold a StyleConfig, or the cast throws.
                    StyleConfig styleConfig = (StyleConfig) message.obj;
                    manager.renderer.setStyleConfig(styleConfig);
                    break;
                // On leaving the favorite list, preview is turned off at once and the guard is
                // cancelled. This happens only when ready, interactive, needing a time update and
                // with no delayed OFF queued. The lock is released in every case.
                case MSG_PREVIEW_MODE_OFF_CANCEL:
                    if (manager.isReady() && manager.renderer.isInteractive() && manager.renderer.needsTimeUpdate()) {
                        if (!hasMessages(MSG_PREVIEW_MODE_OFF)) {
                            removeMessages(MSG_PREVIEW_MODE_GUARD);
                            manager.renderer.setPreview(false);
                        }
                    }
                    manager.renderer.setPreviewLocked(false);
                    break;
                case MSG_PREVIEW_MODE_OFF:
                    manager.renderer.setPreview(false);
                    break;
                // Removing a queued delayed OFF keeps a request made just before entry from
                // dropping preview 500 ms later.
                case MSG_PREVIEW_MODE_ON:
                    manager.renderer.setPreview(true);
                    manager.renderer.setPreviewLocked(true);
                    removeMessages(MSG_PREVIEW_MODE_OFF);
                    manager.previewMode = true;
                    sendEmptyMessageDelayed(MSG_PREVIEW_MODE_GUARD, GUARD_DELAY_MS);
                    break;
                // Fires GUARD_DELAY_MS after entry and repeats the exit handling, unless a hide or
                // ambient change has already cleared previewMode.
                case MSG_PREVIEW_MODE_GUARD:
                    if (manager.previewMode) {
                        WatchfaceLogger.info("RendererEventManager", "MSG_PREVIEW_MODE_GUARD triggered!!");
                        if (manager.isReady() && manager.renderer.isInteractive() && manager.renderer.needsTimeUpdate()) {
                            if (!hasMessages(MSG_PREVIEW_MODE_OFF)) {
                                removeMessages(MSG_PREVIEW_MODE_GUARD);
                                manager.renderer.setPreview(false);
                            }
                        }
                        manager.renderer.setPreviewLocked(false);
                    }
                    break;
                case MSG_UPDATE_TIME:
                    manager.updateTime();
                    break;
            }
        }
    }

    public void clearTimeUpdatePending(){
        timeUpdatePending = false;
    }

    public void clearResumePending(){
        resumePending = false;
    }

    public boolean isTimeUpdatePending(){
        return this.timeUpdatePending;
    }

    public boolean isResumePending(){
        return this.resumePending;
    }

    public boolean isAmbientMode(){
        return this.ambientMode;
    }

    public final void rescheduleTimeUpdate() {
        // Removing queued ticks first keeps a single tick chain running; an immediate tick is then
        // posted only if updates are enabled.
        handler.removeMessages(MSG_UPDATE_TIME);
        if (isTimeUpdateEnabled()) {
            handler.sendEmptyMessage(MSG_UPDATE_TIME);
        }
    }

    public final boolean isTimeUpdateEnabled() {
        // Enabled only when the settings say active, not ambient and not suspended.
        return WatchModes.isActive(settings) && !WatchModes.isAmbient(settings) && !WatchModes.isSuspended(settings);
    }

    /**
     * Observers are attached before ambientMode is seeded from WatchModes, which overrides any
     * value an observer set during attachment.
     */
    public void start(){
        visibilityData.observeForever(visibilityListener);
        ambientData.observeForever(ambientListener);
        if (customStyleData != null) {
            customStyleData.observeForever(customStyleListener);
        }
        ambientMode = WatchModes.isAmbient(settings);

        // NORMAL instances request preview off now if resources are already ready; otherwise they
        // wait for readyCallback. Other instances count resources as ready and switch preview on.
        if(renderer.getMode() == InstanceContext.InstanceType.NORMAL) {
            firstResourceReceived = renderer.isResourceReady();
            if (!firstResourceReceived) {
                renderer.addReadyCallback(readyCallback);
            } else {
                requestPreviewOff();
            }

            // displayManager is set only on this path, which is why stop checks it for null.
            displayManager = context.getSystemService(DisplayManager.class);
            displayManager.registerDisplayListener(displayListener, null);
        } else {
            firstResourceReceived = true;
            renderer.setPreview(true);
        }
    }

    public void stop(){
        if(favoriteReceiver != null) {
            context.unregisterReceiver(favoriteReceiver);
            favoriteReceiver = null;
        }

        if(displayManager != null) {
            displayManager.unregisterDisplayListener(displayListener);
        }

        // readyCallback is still registered only if resources never became ready.
        if (!firstResourceReceived) {
            renderer.removeReadyCallback(readyCallback);
        }
        // Clears every queued tick, delayed OFF and guard message, so nothing reaches the renderer
        // after stop.
        handler.removeCallbacksAndMessages(null);

        visibilityData.removeObserver(visibilityListener);
        ambientData.removeObserver(ambientListener);
        if (customStyleData != null) {
            customStyleData.removeObserver(customStyleListener);
        }
        surfaceHolder.removeCallback(surfaceCallback);

        // Any later visibility call then does nothing instead of reaching the old listener.
        renderCallback = () -> { };
    }

    public final boolean isReady() {
        // True only once the first visible event and the first resource-ready signal have both
        // been seen, in either order.
        return firstVisibleReceived && firstResourceReceived;
    }

    public final void requestPreviewOff() {
        if (isReady()) {
            WatchfaceLogger.info("RendererEventManager", "send MSG_PREVIEW_MODE_OFF");
            // The 500 ms delay leaves room for MSG_PREVIEW_MODE_ON to cancel the request; calls
            // made before ready are only logged.
            handler.sendEmptyMessageDelayed(MSG_PREVIEW_MODE_OFF, 500);
        } else {
            WatchfaceLogger.info("RendererEventManager", "firstVisibleReceived:" + firstVisibleReceived +
                    " firstResourceReadyReceived:" + firstResourceReceived);
        }
    }

    public final void updateTime() {
        // Each tick posts the next one, so the chain stops as soon as updates are disabled.
        long now = System.currentTimeMillis();
        renderer.setTime(now);
        if (isTimeUpdateEnabled()) {
            // align the next update to the interval boundary
            long delay = updateIntervalMs - (now % updateIntervalMs);
            handler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delay);
        }
    }

    public void dump(PrintWriter writer) {
        // Only the ambient flag is printed.
        writer.println("RendererEventManager:");
        writer.println("  inAmbientMode:" + ambientMode);
        writer.println();
    }
}
