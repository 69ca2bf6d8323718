/*
 * Abstract LiveData observer of Event wrappers with a listener field that is null by default.
 */
package watchface.stylizer;

import androidx.lifecycle.Observer;

public abstract class EventObserver<T> implements Observer<Event<T>> {
    public Listener<T> listener = null;

    public interface Listener<T> {
    }
}
