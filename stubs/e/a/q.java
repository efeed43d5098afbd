// Stand-in for Realm's RealmQuery (shrunk name e.a.q): a query over all stored favorites.
package e.a;

import io.realm.BaseRealm;
import io.realm.Realm;
import io.realm.internal.Table;

public class q<E> {

    /** The realm queried. */
    public final BaseRealm a;
    /** The class queried (when made from a class). */
    public final Class<E> b;
    /** The class name (when made from a name); null here. */
    public final String c;
    /** The table read for the rows. */
    public final Table f;

    public q(Realm realm, Class<E> type) {
        if (realm == null || type == null) {
            throw new IllegalArgumentException("realm and type are required");
        }
        this.a = realm;
        this.b = type;
        this.c = null;
        this.f = new Table(realm.config.file);
    }
}
