package app.ui;

/**
 * Holds a favorite's title, source and link. The overrides below only get and set these three
 * fields.
 */
public class FavoriteItem extends e.a.p implements e.a.g_2 {

    public String title;
    public String source;
    public String link;

    @Override
    public void a(String source) {
        this.source = source;
    }

    @Override
    public String b() {
        return link;
    }

    @Override
    public void b(String title) {
        this.title = title;
    }

    @Override
    public String c() {
        return source;
    }

    @Override
    public void c(String link) {
        this.link = link;
    }

    @Override
    public String d() {
        return title;
    }
}
