// Stand-in for the task library's continuation (shrunk name): turns a completed task, whatever its
// outcome, into the next task.
package b.f.a.b.k;

public interface a_2<T, R> {
    g_2<R> a(g_2<T> task) throws Exception;
}
