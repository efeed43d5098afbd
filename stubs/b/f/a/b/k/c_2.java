// Stand-in for the task library's complete listener (shrunk name): told once its task completes.
package b.f.a.b.k;

public interface c_2<T> {
    void a(g_2<T> task);
}
