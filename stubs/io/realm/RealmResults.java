// Stand-in for Realm's RealmResults: the favorites as a List, one object per stored row, filled
// through the e.a.g_2 accessor interface.
package io.realm;

import e.a.g_2;
import io.realm.internal.TableView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final List<E> items;

    public RealmResults(BaseRealm realm, TableView rows, String className) {
        this(realm, rows, RealmResults.<E>classNamed(className));
    }

    public RealmResults(BaseRealm realm, TableView rows, Class<E> type) {
        if (realm == null || rows == null || type == null) {
            throw new IllegalArgumentException("realm, rows and type are required");
        }
        if (!g_2.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException(type.getName() + " does not implement e.a.g_2");
        }
        List<E> made = new ArrayList<>(rows.size());
        for (String[] row : rows) {
            E item;
            try {
                item = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't make a " + type.getName(), e);
            }
            g_2 fields = (g_2) item;
            fields.b(row[0]);
            fields.a(row[1]);
            fields.c(row[2]);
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
