// Stand-in for Glide's DiskCacheStrategy (shrunk name b.c.a.n.l.k); c is the strategy the app picks.
// This small loader keeps decoded images in memory only, so the strategy changes nothing.
package b.c.a.n.l;

public final class k {
    public static final k c = new k();

    private k() {
    }
}
