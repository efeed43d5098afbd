package app.ui;

import com.google.gson.JsonParseException;

import java.io.StringReader;

/**
 * Parses a JSON array response into Articles and appends each one to the fragment's adapter.
 */
public class ArticleLoadListener implements b.a.b.j.b_2 {
    public final NewsListFragment.ArticleListHolder holder;

    public ArticleLoadListener(NewsListFragment.ArticleListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(Object response) {
        String resp = (String) response;
        b.f.c.j gson = new b.f.c.j();
        b.f.c.b0.a_2 reader = new b.f.c.b0.a_2(new StringReader(resp));
        reader.b_4 = true;
        // parse leniently, then restore the reader's previous setting
        boolean wasLenient = reader.b_4;
        reader.b_4 = true;
        b.f.c.o root;
        try {
            // StackOverflowError and OutOfMemoryError become JsonParseException. The finally block
            // still resets the reader flag.
            root = b.f.a.b.d.p.e_2.a(reader);
        } catch (StackOverflowError e) {
            throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
        } catch (OutOfMemoryError e) {
            throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
        } finally {
            reader.b_4 = wasLenient;
        }
        // The adapter is read through the holder at callback time, so articles go to whichever
        // adapter is current. They are appended, not replaced.
        for (b.f.c.o element : root.c()) {
            Article article = gson.a(element, Article.class);
            holder.fragment.adapter.add(article);
        }
    }
}
