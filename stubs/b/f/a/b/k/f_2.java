// Stand-in for the task library's success continuation (shrunk name): turns a successful task's
// result into the next task.
package b.f.a.b.k;

public interface f_2<T, R> {
    g_2<R> a(T result) throws Exception;
}
