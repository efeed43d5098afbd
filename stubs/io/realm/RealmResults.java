// Stand-in for Realm's RealmResults: the favorites as a List, one object per stored row, filled
// through the FavoriteItemRealmProxyInterface accessor interface.
package io.realm;

import io.realm.internal.TableView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Realm's RealmResults, which is a live, lazily loaded view over managed objects, this stub
 * builds unmanaged objects once, at construction, through their no-arg constructors, and never
 * reflects later changes to the store.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final List<E> items;

    public RealmResults(BaseRealm realm, TableView rows, String className) {
        this(realm, rows, RealmResults.<E>classNamed(className));
    }

    public RealmResults(BaseRealm realm, TableView rows, Class<E> type) {
        if (realm == null || rows == null || type == null) {
            throw new IllegalArgumentException("realm, rows and type are required");
        }
        if (!FavoriteItemRealmProxyInterface.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException(type.getName() + " does not implement io.realm.FavoriteItemRealmProxyInterface");
        }
        List<E> made = new ArrayList<>(rows.size());
        for (String[] row : rows) {
            E item;
            try {
                item = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't make a " + type.getName(), e);
            }
            FavoriteItemRealmProxyInterface fields = (FavoriteItemRealmProxyInterface) item;
            fields.realmSet$title(row[0]);
            fields.realmSet$source(row[1]);
            fields.realmSet$link(row[2]);
            made.add(item);
        }
        this.items = made;
    }

    @SuppressWarnings("unchecked")
    private static <E> Class<E> classNamed(String className) {
        if (className == null) {
            throw new IllegalArgumentException("className is null");
        }
        try {
            return (Class<E>) Class.forName(className, true, RealmResults.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unknown class " + className, e);
        }
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
