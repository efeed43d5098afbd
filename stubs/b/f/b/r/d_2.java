// Stand-in for the remote config's fetch step (shrunk name): turns a fetch response into a
// completed task; the values are in the fetched cache by then.
package b.f.b.r;

import b.f.b.r.l.k;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public final class d_2 implements SuccessContinuation<k.a_2, Void> {
    public static final d_2 a = new d_2();

    private d_2() {
    }

    @Override
    public Task<Void> then(k.a_2 response) {
        return Task.forResult(null);
    }
}
