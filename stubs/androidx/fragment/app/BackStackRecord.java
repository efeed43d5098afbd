// Stand-in for AndroidX's back-stack record (an internal class), the FragmentTransaction the
// fragment manager hands out: collects add (op 1) and replace (op 2) steps and runs them on commit.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class BackStackRecord extends FragmentTransaction {
    private static final int OP_ADD = 1;
    public static final int OP_REPLACE = 2;

    private final FragmentManager manager;
    private final List<Object[]> ops = new ArrayList<>();
    private boolean committed;

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    /** Queues op (1 add, 2 replace) of fragment f into the container with the given view id. */
    public void doAddOp(int containerViewId, Fragment f, String tag, int op) {
        if (op != OP_ADD && op != OP_REPLACE) {
            throw new IllegalArgumentException("Unsupported fragment operation " + op);
        }
        ops.add(new Object[] {containerViewId, f, op});
    }

    @Override
    public int commit() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        for (Object[] op : ops) {
            manager.add((Integer) op[0], (Fragment) op[1], (Integer) op[2] == OP_REPLACE);
        }
        return -1;
    }
}
