// Stand-in for the push token service's task type: a task already completed with its result.
package n0;

import android.os.Handler;
import android.os.Looper;

public class i_2<T> {
    private final T result;

    public i_2(T result) {
        this.result = result;
    }

    /** Hands this completed task to the listener on the main thread. */
    public i_2<T> c(d_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }

    /** Whether the task succeeded. */
    public boolean l() {
        return result != null;
    }

    /** The task's result. */
    public T i() {
        return result;
    }
}
