// Stand-in for Realm's internal TableView: the rows read from the favorites store, each
// {title, source, link}.
package io.realm.internal;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class TableView extends AbstractList<String[]> {

    private final List<String[]> rows;

    public TableView(List<String[]> rows) {
        this.rows = new ArrayList<>(rows);
    }

    @Override
    public String[] get(int index) {
        return rows.get(index).clone();
    }

    @Override
    public int size() {
        return rows.size();
    }
}
