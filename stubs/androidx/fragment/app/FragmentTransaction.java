// Stand-in for AndroidX's FragmentTransaction: commit() runs it.
package androidx.fragment.app;

public abstract class FragmentTransaction {
    /** Commits the transaction, running it at once. Returns -1 (no back stack). */
    public abstract int commit();
}
