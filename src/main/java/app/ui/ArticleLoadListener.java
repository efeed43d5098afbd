/*
 * Turns a Volley string response holding a JSON array into Article objects and appends each one,
 * in order, to the adapter of the fragment reached through the holder, leaving rows already in the
 * adapter in place.
 */
package app.ui;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public class ArticleLoadListener implements Response.Listener {
    public final NewsListFragment.ArticleListHolder holder;

    public ArticleLoadListener(NewsListFragment.ArticleListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(Object response) {
        String resp = (String) response;
        Gson gson = new Gson();
        JsonReader reader = new JsonReader(new StringReader(resp));
        reader.setLenient(true);
        // parse leniently, then restore the reader's previous setting
        boolean wasLenient = reader.isLenient();
        reader.setLenient(true);
        JsonElement root;
        try {
            // Stack overflow and out-of-memory during parsing are rethrown as JsonParseException;
            // other malformed input fails inside the parser itself.
            root = JsonParser.parseReader(reader);
        } catch (StackOverflowError e) {
            throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
        } catch (OutOfMemoryError e) {
            throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
        } finally {
            reader.setLenient(wasLenient);
        }
        // getAsJsonArray throws if the top-level value is not an array, so an object or primitive
        // response adds nothing.
        for (JsonElement element : root.getAsJsonArray()) {
            Article article = gson.fromJson(element, Article.class);
            holder.fragment.adapter.add(article);
        }
    }
}
