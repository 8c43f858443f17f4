/*
 * A minimal publish-subscribe hub: publish calls each listener in turn on the caller's thread. The
 * copy-on-write list lets listeners be added while a publish is running.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each value it is given to its listeners. */
public class DataSource<T> {
    public interface Listener<T> {
        void onData(T value);
    }

    public final List<Listener<T>> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener<T> listener) {
        listeners.add(listener);
    }

    public void publish(T value) {
        for (Listener<T> listener : listeners) {
            listener.onData(value);
        }
    }
}
