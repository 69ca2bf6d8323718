/*
 * Holds the visibility, display mode, preview mode and lock state of one watch face instance, and
 * notifies registered listeners when a setter changes a value. Each setter ignores an unchanged
 * value, logs the transition, stores the new value and runs notifyListeners. It passes a prebuilt
 * action that calls the matching listener method and then onStateChanged. Listeners may add or
 * remove listeners from inside a callback. A removal during a pass nulls the slot, and the
 * outermost pass compacts the list when it finishes.
 */
package app.instance;

import java.util.ArrayList;
import java.util.List;

import app.watch.TreePrinter;

/**
 * State holder class for watchface instances including visibility, display mode, preview mode and device lock state.
 */
public class InstanceState {
    /**
     * Built once per instance, so each setter reuses the same action object instead of creating a
     * new lambda on every notification.
     */
    public final ListenerAction visibilityNotifier = this::notifyVisibility;
    public final ListenerAction displayModeNotifier = this::notifyDisplayMode;
    public final ListenerAction previewModeNotifier = this::notifyPreviewMode;
    public final ListenerAction deviceLockedNotifier = this::notifyDeviceLocked;

    public enum Visibility {
        VISIBLE, INVISIBLE
    }

    public enum DeviceLockState {
        UNLOCKED,
        LOCKED
    }

    public enum DisplayMode {
        NORMAL, AMBIENT
    }

    public enum PreviewMode {
        NORMAL, PREVIEW
    }

    public interface StateListener {
        void onVisibilityChanged(Visibility visibility);

        void onDisplayModeChanged(DisplayMode displayMode);

        void onPreviewModeChanged(PreviewMode previewMode);

        void onDeviceLockedChanged(DeviceLockState deviceLockState);

        default void onStateChanged() {
        }
    }

    public interface ListenerAction {
        void invoke(StateListener listener);
    }

    public final InstanceLogger logger;

    /**
     * The starting values are INVISIBLE, NORMAL display and PREVIEW, so isNormalVisible stays
     * false until both visibility and preview mode change.
     */
    public Visibility visibility = Visibility.INVISIBLE;

    public DisplayMode displayMode = DisplayMode.NORMAL;

    public PreviewMode previewMode = PreviewMode.PREVIEW;

    /**
     * Written only by the constructor and by setDeviceLocked.
     */
    public DeviceLockState deviceLocked;

    // content may be null during notification
    public final List<StateListener> listeners = new ArrayList<>();

    /**
     * True while any notifyListeners pass runs, including nested passes started by a listener that
     * calls a setter. removeListener reads it to decide between nulling a slot and removing it.
     */
    public boolean notifying = false;

    public InstanceState(InstanceLogger logger, DeviceLockState deviceLocked) {
        this.logger = logger;
        this.deviceLocked = deviceLocked;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public PreviewMode getPreviewMode() {
        return previewMode;
    }

    public void addListener(StateListener listener) {
        // Duplicates are ignored, so a listener added here is called at most once per pass.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isNormalVisible() {
        // True only when all three values are at their active settings; the lock state plays no
        // part.
        return visibility == Visibility.VISIBLE && displayMode == DisplayMode.NORMAL && previewMode == PreviewMode.NORMAL;
    }

    public void dump(TreePrinter dumper) {
        dumper.println("InstanceState:");
        dumper.pushIndent();
        dumper.println("visibility:" + visibility);
        dumper.println("displayMode:" + displayMode);
        dumper.println("previewMode:" + previewMode);
        dumper.println("deviceLocked:" + deviceLocked);
        dumper.println("num of listeners:" + listeners.size());
        dumper.popIndent();
    }

    /**
     * Listener count is read once, so listeners added during a pass are not called until the next
     * one. Nulled slots are skipped. The outermost pass purges them in its finally block, even if a
     * listener throws.
     */
    public final void notifyListeners(ListenerAction action) {
        // Saving the previous flag lets a nested pass restore true instead of false. Removals
        // during the inner pass therefore stay as null slots until the outer loop has finished
        // indexing the list.
        final boolean wasNotifying = notifying;
        try {
            notifying = true;
            final int count = listeners.size();
            for (int i = 0; i < count; i++) {
                StateListener listener = listeners.get(i);
                if (listener != null) {
                    // The action reads the field at call time. If a listener calls another setter,
                    // listeners later in this pass see the newer value.
                    action.invoke(listener);
                    listener.onStateChanged();
                }
            }
        } finally {
            notifying = wasNotifying;
            // remove(null) drops one null per call and returns false once none remain, so the loop
            // clears every nulled slot.
            if (!wasNotifying) {
                while (listeners.remove(null)) ;
            }
        }
    }

    public void removeListener(StateListener listener) {
        // Nulling keeps the indices of the running loop valid; a plain remove would shift later
        // listeners down and the loop would skip one.
        if (notifying) {
            final int index = listeners.indexOf(listener);
            if (index != -1) {
                listeners.set(index, null);
            }
        } else {
            listeners.remove(listener);
        }
    }

    public void setDeviceLocked(DeviceLockState deviceLocked) {
        if (this.deviceLocked != deviceLocked) {
            logger.logDebug("InstanceState", "deviceLocked[" + this.deviceLocked + "]->[" + deviceLocked + "]");
            // The value is stored before notifying, so listeners that read state back see the new
            // value; the other setters follow the same order.
            this.deviceLocked = deviceLocked;
            notifyListeners(deviceLockedNotifier);
        }
    }

    public void setDisplayMode(DisplayMode displayMode) {
        if (this.displayMode != displayMode) {
            logger.logDebug("InstanceState", "displayMode[" + this.displayMode + "]->[" + displayMode + "]");
            this.displayMode = displayMode;
            notifyListeners(displayModeNotifier);
        }
    }

    public void setPreviewMode(PreviewMode previewMode) {
        if (this.previewMode != previewMode) {
            logger.logDebug("InstanceState", "previewMode[" + this.previewMode + "]->[" + previewMode + "]");
            this.previewMode = previewMode;
            notifyListeners(previewModeNotifier);
        }
    }

    public void setVisibility(Visibility visibility) {
        if (this.visibility != visibility) {
            logger.logDebug("InstanceState", "visibility[" + this.visibility + "]->[" + visibility + "]");
            this.visibility = visibility;
            notifyListeners(visibilityNotifier);
        }
    }

    private void notifyVisibility(StateListener listener) {
        listener.onVisibilityChanged(visibility);
    }

    private void notifyDisplayMode(StateListener listener) {
        listener.onDisplayModeChanged(displayMode);
    }

    private void notifyPreviewMode(StateListener listener) {
        listener.onPreviewModeChanged(previewMode);
    }

    private void notifyDeviceLocked(StateListener listener) {
        listener.onDeviceLockedChanged(deviceLocked);
    }
}
