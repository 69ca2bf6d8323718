package app.renderer;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Size;

import com.samsung.android.watch.watchface.data.ModelManager;
import com.samsung.android.watch.watchface.widget.RenderRedirectWidget;

import app.instance.InstanceContext;
import app.instance.InstanceState;
import app.logging.WatchfaceLogger;
import app.watch.ReadyCallback;
import app.watch.TreePrinter;
import app.watchface.StyleConfig;
import app.watchface.TapDetails;
import app.watchface.TapEvent;
import item.BaseItem;
import renderer.UpdateListener;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The face's engine: it builds the face's items under one root widget, passes the host's time,
 * visibility, ambient and preview state to the models and the items, and draws the face into a
 * Canvas. The face is laid out for DESIGN_SIZE pixels and scaled to the surface.
 */
public abstract class WatchFaceEngine {
    public static final int DESIGN_SIZE = 360;

    /**
     * Handed over by the canvas renderer when it starts.
     */
    public interface RendererCallback {
    }

    public final InstanceContext instanceContext;
    public final InstanceContext.InstanceType mode;
    public final UpdateListener updateListener;
    public UpdateListener renderer;
    public RendererCallback rendererCallback;
    public TapListenerDelegator renderParams;
    public b2.j_2 watchFaceParams;
    public Size size = new Size(DESIGN_SIZE, DESIGN_SIZE);
    public RenderRedirectWidget root;
    public final List<BaseItem> items = new ArrayList<>();
    public final List<ReadyCallback> readyCallbacks = new ArrayList<>();
    public boolean initialized = false;
    public boolean readyNotified = false;
    public boolean previewWanted = true;
    public boolean previewLocked = false;
    public boolean customizationEnabled = false;

    public final InstanceState.StateListener stateListener = new InstanceState.StateListener() {
        @Override
        public void onVisibilityChanged(InstanceState.Visibility visibility) {
            boolean visible = visibility == InstanceState.Visibility.VISIBLE;
            for (BaseItem item : items) {
                // The item first re-reads its state (what it shows, whether it may sound).
                item.onResume(false);
                item.onVisibilityChanged(visible);
            }
        }

        @Override
        public void onDisplayModeChanged(InstanceState.DisplayMode displayMode) {
            ArrayList<Animator> animators = new ArrayList<>();
            for (BaseItem item : items) {
                item.applyAmbient(displayMode == InstanceState.DisplayMode.AMBIENT, false, animators);
            }
        }

        @Override
        public void onPreviewModeChanged(InstanceState.PreviewMode previewMode) {
            // The items pick the time they show (preview or live) again.
            for (BaseItem item : items) {
                item.onResume(false);
                item.onVisibilityChanged(item.isVisible());
            }
        }

        @Override
        public void onDeviceLockedChanged(InstanceState.DeviceLockState deviceLockState) {
        }

        @Override
        public void onStateChanged() {
            requestUpdate();
        }
    };

    /**
     * May run off the main thread (the host makes the face on a worker thread): it only keeps its
     * arguments. initialize() builds the face on the main thread.
     */
    public WatchFaceEngine(InstanceContext instanceContext, InstanceContext.InstanceType mode,
            UpdateListener updateListener) {
        this.instanceContext = instanceContext;
        this.mode = mode;
        this.updateListener = updateListener;
    }

    /**
     * The face's items, bottom first.
     */
    public abstract List<BaseItem> createItems();

    public InstanceContext.InstanceType getMode() {
        return mode;
    }

    public void setRenderParams(TapListenerDelegator renderParams) {
        this.renderParams = renderParams;
        renderParams.setTapListener(this::onTap);
    }

    public void setWatchFaceParams(b2.j_2 watchFaceParams) {
        this.watchFaceParams = watchFaceParams;
    }

    public void setRenderer(UpdateListener renderer) {
        this.renderer = renderer;
    }

    public void setRendererCallback(RendererCallback callback) {
        this.rendererCallback = callback;
    }

    public void initialize() {
        ModelManager.create(instanceContext);
        instanceContext.startObserving();
        root = new RenderRedirectWidget(this::requestUpdate);
        applySize();
        for (BaseItem item : createItems()) {
            items.add(item);
            item.setParentWidget(root);
            item.onCreate();
        }
        instanceContext.getState().addListener(stateListener);
        initialized = true;
        WatchfaceLogger.info("WatchFaceEngine", "initialized, mode:" + mode + " ready:" + isResourceReady());
        checkReady();
    }

    public void setSurfaceSize(Size size) {
        this.size = size;
        applySize();
        requestUpdate();
    }

    public void setSize(Size size) {
        setSurfaceSize(size);
    }

    public final void applySize() {
        if (root != null) {
            root.setScale(Math.min(size.getWidth(), size.getHeight()) / (float) DESIGN_SIZE);
        }
    }

    public boolean isResourceReady() {
        return initialized && root.isReady();
    }

    public boolean isReady() {
        return isResourceReady();
    }

    public void addReadyCallback(ReadyCallback callback) {
        if (!readyCallbacks.contains(callback)) {
            readyCallbacks.add(callback);
        }
    }

    public void removeReadyCallback(ReadyCallback callback) {
        readyCallbacks.remove(callback);
    }

    public void addListener(ReadyCallback callback) {
        addReadyCallback(callback);
    }

    public void removeListener(ReadyCallback callback) {
        removeReadyCallback(callback);
    }

    /**
     * Tells the ready callbacks once, when the face's resources first are ready.
     */
    public final void checkReady() {
        if (!readyNotified && isResourceReady()) {
            readyNotified = true;
            for (ReadyCallback callback : new ArrayList<>(readyCallbacks)) {
                callback.onReady();
            }
        }
    }

    public void setTime(long timeMillis, boolean force) {
        if (initialized) {
            ModelManager.getInstance().updateTime(timeMillis, force);
        }
    }

    public void setTime(long timeMillis) {
        setTime(timeMillis, false);
    }

    public void renderAt(long timeMillis, boolean force) {
        setTime(timeMillis, force);
    }

    public void renderAmbientAt(long timeMillis) {
        setTime(timeMillis);
    }

    public void setVisible(boolean visible) {
        if (!initialized) {
            return;
        }
        if (visible) {
            ModelManager.getInstance().resume();
        } else {
            ModelManager.getInstance().pause();
        }
        instanceContext.getState().setVisibility(
                visible ? InstanceState.Visibility.VISIBLE : InstanceState.Visibility.INVISIBLE);
    }

    public void onAmbientChanged(boolean ambient) {
        if (!initialized) {
            return;
        }
        ModelManager.getInstance().setAmbient(ambient);
        instanceContext.getState().setDisplayMode(
                ambient ? InstanceState.DisplayMode.AMBIENT : InstanceState.DisplayMode.NORMAL);
    }

    /**
     * Turning the preview on always acts; turning it off waits while the preview is locked and
     * acts when it is unlocked.
     */
    public void setPreview(boolean preview) {
        previewWanted = preview;
        if (preview || !previewLocked) {
            instanceContext.getState().setPreviewMode(
                    preview ? InstanceState.PreviewMode.PREVIEW : InstanceState.PreviewMode.NORMAL);
        }
    }

    public void setPreviewLocked(boolean locked) {
        previewLocked = locked;
        if (!locked) {
            setPreview(previewWanted);
        }
    }

    /**
     * Whether the face shows the live time.
     */
    public boolean needsTimeUpdate() {
        return mode == InstanceContext.InstanceType.NORMAL && !customizationEnabled;
    }

    public boolean needsAmbientUpdate() {
        return true;
    }

    public boolean isInteractive() {
        InstanceState state = instanceContext.getState();
        return state.getVisibility() == InstanceState.Visibility.VISIBLE
                && state.getDisplayMode() == InstanceState.DisplayMode.NORMAL;
    }

    public void refresh() {
        requestUpdate();
    }

    public void setStyleConfig(StyleConfig styleConfig) {
        WatchfaceLogger.info("WatchFaceEngine", "setStyleConfig: " + styleConfig);
    }

    public void setSamplerId(int samplerId) {
        WatchfaceLogger.info("WatchFaceEngine", "no sampler:" + samplerId);
    }

    public void setCustomStyle(String key, String value) {
        WatchfaceLogger.info("WatchFaceEngine", "no custom style:" + key + "=" + value);
    }

    public void setCustomStyleValue(String key, String subKey, String value) {
        WatchfaceLogger.info("WatchFaceEngine", "no custom style value:" + key + "." + subKey + "=" + value);
    }

    /**
     * Keeps the style chosen in the editor; this engine keeps nothing.
     */
    public void commitCustomStyle() {
    }

    /**
     * While the editor customizes the face, it shows the preview.
     */
    public void setCustomizationEnabled(boolean enabled) {
        customizationEnabled = enabled;
        setPreview(enabled);
    }

    /**
     * The selected candidate of an editor section.
     */
    public int getOrderFor(int sectionIndex) {
        return 0;
    }

    public void onScrollSettled() {
        requestUpdate();
    }

    /**
     * A tap of the host goes to the widgets, in surface coordinates.
     */
    public final void onTap(int tapType, TapEvent tapEvent, TapDetails tapDetails) {
        if (root != null) {
            root.onTapCommand(tapType, tapEvent.getXPos(), tapEvent.getYPos(), tapEvent.getTapTime().toEpochMilli());
        }
    }

    /**
     * The face changed: the renderer and the update listener are asked for a new frame.
     */
    public final void requestUpdate() {
        checkReady();
        if (updateListener != null) {
            updateListener.onNeedToUpdate();
        }
        if (renderer != null) {
            renderer.onNeedToUpdate();
        }
    }

    public void draw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        if (root != null) {
            root.drawDirect(canvas);
        }
    }

    public void dump(PrintWriter writer) {
        TreePrinter printer = new TreePrinter(writer);
        printer.println(getClass().getSimpleName() + ": mode:" + mode + " ready:" + isResourceReady()
                + " size:" + size + " previewLocked:" + previewLocked);
        instanceContext.dump(printer);
        instanceContext.getState().dump(printer);
        if (root != null) {
            root.dump(printer);
        }
        writer.flush();
        if (ModelManager.getInstance() != null) {
            ModelManager.getInstance().dump(writer);
        }
    }

    public void release() {
        if (!initialized) {
            return;
        }
        initialized = false;
        // Redraw requests of the items' teardown go nowhere.
        renderer = null;
        instanceContext.getState().removeListener(stateListener);
        for (int i = items.size() - 1; i >= 0; i--) {
            items.get(i).onDestroy();
        }
        items.clear();
        ModelManager.getInstance().cleanModels();
        instanceContext.stopObserving();
        readyCallbacks.clear();
    }

    public void destroy() {
        release();
    }
}
