package app.renderer;

import android.graphics.Canvas;
import android.util.Size;

import app.instance.InstanceContext;
import app.watch.ReadyCallback;
import app.watchface.StyleConfig;
import renderer.UpdateListener;

import java.io.PrintWriter;

/**
 * The face's engine: it builds the face, takes the host's time, visibility, ambient and preview
 * state, and draws the face into a Canvas.
 */
public abstract class WatchFaceEngine {
    /**
     * Handed over by the canvas renderer when it starts.
     */
    public interface RendererCallback {
    }

    public abstract InstanceContext.InstanceType getMode();

    public abstract void setRenderParams(TapListenerDelegator renderParams);

    public abstract void setWatchFaceParams(b2.j_2 watchFaceParams);

    public abstract void setRenderer(UpdateListener renderer);

    public abstract void setRendererCallback(RendererCallback callback);

    public abstract void initialize();

    public abstract void setSurfaceSize(Size size);

    public void setSize(Size size) {
        setSurfaceSize(size);
    }

    public abstract boolean isResourceReady();

    public boolean isReady() {
        return isResourceReady();
    }

    public abstract void addReadyCallback(ReadyCallback callback);

    public abstract void removeReadyCallback(ReadyCallback callback);

    public void addListener(ReadyCallback callback) {
        addReadyCallback(callback);
    }

    public void removeListener(ReadyCallback callback) {
        removeReadyCallback(callback);
    }

    public abstract void setTime(long timeMillis, boolean force);

    public void setTime(long timeMillis) {
        setTime(timeMillis, false);
    }

    public void renderAt(long timeMillis, boolean force) {
        setTime(timeMillis, force);
    }

    public void renderAmbientAt(long timeMillis) {
        setTime(timeMillis);
    }

    public abstract void setVisible(boolean visible);

    public abstract void onAmbientChanged(boolean ambient);

    public abstract void setPreview(boolean preview);

    public abstract void setPreviewLocked(boolean locked);

    public abstract boolean needsTimeUpdate();

    public abstract boolean needsAmbientUpdate();

    public abstract boolean isInteractive();

    public abstract void refresh();

    public abstract void setStyleConfig(StyleConfig styleConfig);

    public abstract void setSamplerId(int samplerId);

    public abstract void setCustomStyle(String key, String value);

    public abstract void setCustomStyleValue(String key, String subKey, String value);

    /**
     * Keeps the style chosen in the editor; this engine keeps nothing.
     */
    public void commitCustomStyle() {
    }

    public abstract void setCustomizationEnabled(boolean enabled);

    public abstract int getOrderFor(int sectionIndex);

    public abstract void onScrollSettled();

    public abstract void draw(Canvas canvas);

    public abstract void dump(PrintWriter writer);

    public abstract void release();

    public void destroy() {
        release();
    }
}
