package app.ui;

import com.android.volley.VolleyError;
import com.gmail.nismurk2.android.tigersinfo.ItemDetailActivity;

/**
 * Receives the VolleyError and ignores it, so failures stay silent.
 */
public class ItemDetailErrorListener implements b.a.b.j.a_2 {
    public ItemDetailErrorListener(ItemDetailActivity activity) {

    }

    @Override
    public void a(VolleyError error) {
    }
}
