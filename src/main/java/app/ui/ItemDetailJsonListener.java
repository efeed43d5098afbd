package app.ui;

import com.gmail.nismurk2.android.tigersinfo.ItemDetailActivity;

import org.json.JSONObject;

/**
 * Casts the response to JSONObject. Any other type throws ClassCastException.
 */
public class ItemDetailJsonListener implements b.a.b.j.b_2 {
    public ItemDetailJsonListener(ItemDetailActivity activity) {

    }

    @Override
    public void a(Object resp) {
        JSONObject response = (JSONObject) resp;
    }
}
