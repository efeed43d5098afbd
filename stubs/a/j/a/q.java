// Stand-in for AndroidX's FragmentTransaction (shrunk name a.j.a.q): a() commits it.
package a.j.a;

public abstract class q {
    /** Commits the transaction, running it at once. Returns -1 (no back stack). */
    public abstract int a();
}
