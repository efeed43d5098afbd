// Stand-in for the remote config settings (shrunk name): the minimum fetch interval.
package b.f.b.r;

public class g_2 {
    /** The minimum fetch interval, seconds. */
    public final long c;

    /** Settings builder. */
    public static class b_2 {
        /** The minimum fetch interval, seconds. */
        public long c = 3600L;
    }

    public g_2(b_2 builder, Object unused) {
        this.c = builder.c;
    }
}
