// Stand-in for the remote config's activate step (shrunk name): copies the fetched values into the
// activated cache; TRUE when they were new, FALSE when there was nothing new.
package b.f.b.r;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public final class b_2 implements SuccessContinuation<Void, Boolean> {
    private final f_2 config;

    public b_2(f_2 config) {
        this.config = config;
    }

    @Override
    public Task<Boolean> then(Void unused) {
        b.f.b.r.l.f_2 fetched = config.e.current();
        b.f.b.r.l.f_2 active = config.d.current();
        if (fetched == null || (active != null && fetched.getFetchTime() <= active.getFetchTime())) {
            return Task.forResult(Boolean.FALSE);
        }
        config.d.b(fetched);
        return Task.forResult(Boolean.TRUE);
    }
}
