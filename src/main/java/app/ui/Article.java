package app.ui;

/**
 * Two JSON names differ from the field names: "good" fills likes, "comment" fills comments.
 */
public class Article {

    @b.f.c.y.c_2("title")
    public String title;

    @b.f.c.y.c_2("source")
    public String source;

    @b.f.c.y.c_2("date")
    public String date;

    @b.f.c.y.c_2("link")
    public String link;

    @b.f.c.y.c_2("image")
    public String image;

    @b.f.c.y.c_2("good")
    public String likes;

    @b.f.c.y.c_2("comment")
    public String comments;

}
