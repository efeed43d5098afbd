// Stand-in for Realm's internal Table: reads the favorites file (title<TAB>source<TAB>link a line,
// UTF-8; blank lines and lines starting with # skipped; a missing file has no rows).
package io.realm.internal;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Table {

    private final File file;

    public Table(File file) {
        this.file = file;
    }

    /** Reads the store's rows now: each a {title, source, link}, missing fields as "". */
    public TableView findAll() {
        List<String[]> rows = new ArrayList<>();
        if (!file.exists()) {
            return new TableView(rows);
        }
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("Can't read " + file, e);
        }
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (i == 0 && line.startsWith("\uFEFF")) {
                line = line.substring(1);
            }
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\t", -1);
            String[] row = new String[3];
            for (int f = 0; f < 3; f++) {
                row[f] = f < parts.length ? parts[f].trim() : "";
            }
            rows.add(row);
        }
        return new TableView(rows);
    }
}
