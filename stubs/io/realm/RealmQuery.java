// Stand-in for Realm's RealmQuery: a query over all stored favorites.
package io.realm;

import io.realm.internal.Table;

public class RealmQuery<E> {

    /** The realm queried. */
    public final BaseRealm realm;
    /** The class queried (when made from a class). */
    public final Class<E> clazz;
    /** The class name (when made from a name); null here. */
    public final String className;
    /** The table read for the rows. */
    public final Table table;

    public RealmQuery(Realm realm, Class<E> clazz) {
        if (realm == null || clazz == null) {
            throw new IllegalArgumentException("realm and type are required");
        }
        this.realm = realm;
        this.clazz = clazz;
        this.className = null;
        this.table = new Table(realm.config.file);
    }
}
