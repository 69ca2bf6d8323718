/*
 * Wraps a value so that only the first getContentIfNotHandled call returns it; later calls return
 * null.
 */
package watchface.stylizer;

public class Event<T> {
    public boolean handled = false;
    public T content;
    public Event(T cont) {
        content = cont;
    }

    public T getContentIfNotHandled() {
        if (handled)
        return null;
        handled = true;
        return content;
    }
}
