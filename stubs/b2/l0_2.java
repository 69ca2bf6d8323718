/*
 * Stand-in for the watch face host library's WatchState: whether the instance is headless, its id,
 * and the visible and ambient flows, which start FALSE. The host (a start or a test) sets them.
 */
package b2;

import app.watch.ValueStore;

public class l0_2 {
    public final boolean headless;
    public final ValueStore.MutableValue<Boolean> visible = new ValueStore.MutableValue<>(false);
    public final ValueStore.MutableValue<Boolean> ambient = new ValueStore.MutableValue<>(false);
    public final ValueStore.MutableValue<String> instanceId;

    public l0_2(boolean headless, String instanceId) {
        this.headless = headless;
        this.instanceId = new ValueStore.MutableValue<>(instanceId);
    }

    /** isHeadless */
    public boolean h() {
        return headless;
    }

    public boolean isHeadless() {
        return h();
    }

    /** isVisible */
    public ValueStore<Boolean> i() {
        return visible;
    }

    public ValueStore<Boolean> getVisibilityData() {
        return i();
    }

    /** isAmbient */
    public ValueStore<Boolean> f() {
        return ambient;
    }

    public ValueStore<Boolean> getAmbientData() {
        return f();
    }

    public ValueStore<String> getInstanceIdFlow() {
        return instanceId;
    }

    /** Only an instance on the watch (not a headless one) follows user-style changes. */
    public boolean hasCustomStyle() {
        return !headless;
    }

    /** Host side. */
    public void setVisible(boolean isVisible) {
        visible.setValue(isVisible);
    }

    /** Host side. */
    public void setAmbient(boolean isAmbient) {
        ambient.setValue(isAmbient);
    }
}
