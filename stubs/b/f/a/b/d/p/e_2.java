// Stand-in for a shrunk helper class: running a Callable on an executor as a task.
package b.f.a.b.d.p;

import b.f.a.b.k.g_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class e_2 {
    private e_2() {
    }

    /** Runs the callable on the executor; the task holds its result or its failure. */
    public static <T> g_2<T> a(Executor executor, Callable<T> callable) {
        g_2<T> task = new g_2<>();
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }
}
