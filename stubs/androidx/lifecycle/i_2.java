/*
 * Stand-in for the lifecycle library's flow-to-LiveData conversion (FlowLiveDataConversions.asLiveData,
 * not served). The host's flows (app.watch.ValueStore) are LiveData already, so the flow is returned.
 */
package androidx.lifecycle;

public final class i_2 {
    private i_2() {
    }

    public static <T> LiveData<T> a(LiveData<T> flow) {
        return flow;
    }
}
