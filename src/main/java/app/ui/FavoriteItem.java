/*
 * Realm model for a saved favorite with title, source and link strings. Each realmGet$ or
 * realmSet$ accessor required by the proxy interface reads or writes the matching plain field
 * directly.
 */
package app.ui;

import io.realm.FavoriteItemRealmProxyInterface;
import io.realm.RealmObject;

public class FavoriteItem extends RealmObject implements FavoriteItemRealmProxyInterface {

    public String title;
    public String source;
    public String link;

    @Override
    public void realmSet$source(String source) {
        this.source = source;
    }

    @Override
    public String realmGet$link() {
        return link;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$source() {
        return source;
    }

    @Override
    public void realmSet$link(String link) {
        this.link = link;
    }

    @Override
    public String realmGet$title() {
        return title;
    }
}
