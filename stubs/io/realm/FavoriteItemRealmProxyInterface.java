// Stand-in for Realm's generated favorite accessor interface (FavoriteItemRealmProxyInterface):
// the store fills and reads a favorite's title, source and link through it.
package io.realm;

public interface FavoriteItemRealmProxyInterface {

    /** Sets the source. */
    void realmSet$source(String source);

    /** The link. */
    String realmGet$link();

    /** Sets the title. */
    void realmSet$title(String title);

    /** The source. */
    String realmGet$source();

    /** Sets the link. */
    void realmSet$link(String link);

    /** The title. */
    String realmGet$title();
}
