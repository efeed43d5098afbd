// Stand-in for Realm's generated favorite accessor interface (shrunk name e.a.g_2): the store fills
// and reads a favorite's title, source and link through it.
package e.a;

public interface g_2 {

    /** Sets the source. */
    void a(String source);

    /** The link. */
    String b();

    /** Sets the title. */
    void b(String title);

    /** The source. */
    String c();

    /** Sets the link. */
    void c(String link);

    /** The title. */
    String d();
}
