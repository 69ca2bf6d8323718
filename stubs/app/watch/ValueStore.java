/*
 * Stand-in for the watch face host library's state flows (kotlinx StateFlow / MutableStateFlow, not
 * served): a value that any thread can read at once, observed as a LiveData on the main thread.
 */
package app.watch;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.util.Objects;

public class ValueStore<T> extends LiveData<T> {
    volatile T value;

    ValueStore(T initial) {
        super(initial);
        value = initial;
    }

    @Override
    public T getValue() {
        return value;
    }

    /** MutableStateFlow: setValue works on any thread; an equal value changes nothing. */
    public static class MutableValue<T> extends ValueStore<T> {
        public MutableValue(T initial) {
            super(initial);
        }

        @Override
        public void setValue(T newValue) {
            if (Objects.equals(value, newValue)) {
                return;
            }
            value = newValue;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.setValue(newValue);
            } else {
                postValue(newValue);
            }
        }
    }
}
