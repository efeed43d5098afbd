// Stand-in for the remote config's fetch step (shrunk name): turns a fetch response into a
// completed task; the values are in the fetched cache by then.
package b.f.b.r;

import b.f.b.r.l.k;

public final class d_2 implements b.f.a.b.k.f_2<k.a_2, Void> {
    public static final d_2 a = new d_2();

    private d_2() {
    }

    @Override
    public b.f.a.b.k.g_2<Void> a(k.a_2 response) {
        return b.f.a.b.k.g_2.forResult(null);
    }
}
