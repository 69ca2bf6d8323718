package item;

import android.animation.Animator;

import com.samsung.android.watch.watchface.widget.FaceWidget;

import app.instance.InstanceContext;
import app.instance.InstanceState;

import java.util.ArrayList;

/**
 * One part of a face. The engine hands it the face's root widget, then calls onCreate, the state
 * callbacks and onDestroy. Its state is the instance's state.
 */
public abstract class BaseItem {
    public final InstanceContext instanceContext;
    public final String tag;
    public final InstanceContext.InstanceType mode;
    public FaceWidget parentWidget;
    public FaceWidget root;

    public BaseItem(InstanceContext instanceContext, String tag) {
        this(instanceContext, tag, instanceContext.type);
    }

    public BaseItem(InstanceContext instanceContext, String tag, InstanceContext.InstanceType mode) {
        this.instanceContext = instanceContext;
        this.tag = tag;
        this.mode = mode;
    }

    /**
     * Called by the engine before onCreate.
     */
    public void setParentWidget(FaceWidget parentWidget) {
        this.parentWidget = parentWidget;
    }

    /**
     * The item's container, already under the face's root widget.
     */
    public FaceWidget createRoot() {
        root = new FaceWidget(tag);
        parentWidget.add(root);
        return root;
    }

    public void onCreate() {
    }

    public void onDestroy() {
        if (root != null) {
            root.unparent();
            root = null;
        }
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onResume(boolean shouldSkipFirstFrame) {
    }

    public void applyAmbient(boolean shouldShowAmbient, boolean shouldAnimate, ArrayList<Animator> animators) {
    }

    public boolean isVisible() {
        return instanceContext.getState().getVisibility() == InstanceState.Visibility.VISIBLE;
    }

    /**
     * True while the item shows the still preview face instead of the live time. The display's
     * ambient mode keeps the time live (the event manager ends the preview on entering it).
     */
    public boolean isInAmbient() {
        return instanceContext.getState().getPreviewMode() == InstanceState.PreviewMode.PREVIEW;
    }

    /**
     * The display's ambient mode.
     */
    public boolean isInAmbientMode() {
        return instanceContext.getState().getDisplayMode() == InstanceState.DisplayMode.AMBIENT;
    }

    /**
     * Visible, not ambient and not in preview: the item follows the live time.
     */
    public boolean isActive() {
        return instanceContext.getState().isNormalVisible();
    }
}
