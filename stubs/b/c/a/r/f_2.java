// Stand-in for Glide's RequestOptions (shrunk name b.c.a.r.f_2): holds the transformation to apply.
package b.c.a.r;

import b.c.a.n.n.b.t;

public class f_2 {
    /** The transformation set by a(t, boolean), or null. */
    public t transformation;

    /** Sets the transformation; returns this (callers cast). */
    public Object a(t transformation, boolean required) {
        this.transformation = transformation;
        return this;
    }
}
