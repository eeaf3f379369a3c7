// Stand-in for the common library's LayoutStore: keeps the layout values of the program's windows (numbers and table column widths) by key, in a file
package CommonLibrary.Layout;

import CommonLibrary.Layout.Tables.ColumnWidths;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One line a value: {@code int KEY=value} or {@code columns NAME=column:width:visible,...}. The
 * file is read when the store is made and written after each change; a store without a file keeps
 * its values in memory only.
 */
public class LayoutStore {
    private final Path file;
    private final Map<String, Integer> integers = new TreeMap<>();
    private final Map<String, ColumnWidths> columns = new TreeMap<>();

    public LayoutStore(Path file) {
        this.file = file;
        if (file != null && Files.isRegularFile(file)) {
            read();
        }
    }

    /** The number stored under the key, or null when none is. */
    public synchronized Integer getInteger(String key) {
        return integers.get(key);
    }

    public synchronized void putInteger(String key, int value) {
        integers.put(key, value);
        write();
    }

    /** The column widths stored for the named table, or null when none are. */
    public synchronized ColumnWidths getColumns(String name) {
        ColumnWidths stored = columns.get(name);
        if (stored == null) {
            return null;
        }
        ColumnWidths copy = new ColumnWidths(stored.getName(), stored.getColumns());
        copy.setWidths(stored.getWidths());
        copy.setVisible(stored.getVisible());
        return copy;
    }

    public synchronized void putColumns(ColumnWidths widths) {
        ColumnWidths copy = new ColumnWidths(widths.getName(), widths.getColumns());
        copy.setWidths(widths.getWidths());
        copy.setVisible(widths.getVisible());
        columns.put(widths.getName(), copy);
        write();
    }

    private void read() {
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                int space = line.indexOf(' ');
                int equals = line.indexOf('=');
                if (space < 0 || equals < space) {
                    continue;
                }
                String kind = line.substring(0, space);
                String key = line.substring(space + 1, equals);
                String value = line.substring(equals + 1);
                if (kind.equals("int")) {
                    integers.put(key, Integer.parseInt(value.strip()));
                } else if (kind.equals("columns")) {
                    String[] parts = value.isEmpty() ? new String[0] : value.split(",");
                    String[] names = new String[parts.length];
                    int[] widths = new int[parts.length];
                    boolean[] visible = new boolean[parts.length];
                    for (int i = 0; i < parts.length; i++) {
                        String[] field = parts[i].split(":");
                        names[i] = field[0];
                        widths[i] = Integer.parseInt(field[1]);
                        visible[i] = Boolean.parseBoolean(field[2]);
                    }
                    ColumnWidths stored = new ColumnWidths(key, names);
                    stored.setWidths(widths);
                    stored.setVisible(visible);
                    columns.put(key, stored);
                }
            }
        } catch (IOException | RuntimeException unreadable) {
            integers.clear();
            columns.clear();
        }
    }

    private void write() {
        if (file == null) {
            return;
        }
        List<String> lines = new ArrayList<>();
        integers.forEach((key, value) -> lines.add("int " + key + "=" + value));
        columns.forEach((key, value) -> {
            StringBuilder line = new StringBuilder("columns " + key + "=");
            String[] names = value.getColumns();
            int[] widths = value.getWidths();
            boolean[] visible = value.getVisible();
            for (int i = 0; i < names.length; i++) {
                if (i > 0) {
                    line.append(',');
                }
                line.append(names[i]).append(':').append(i < widths.length ? widths[i] : 0).append(':')
                        .append(visible == null || i >= visible.length || visible[i]);
            }
            lines.add(line.toString());
        });
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.write(file, lines, StandardCharsets.UTF_8);
        } catch (IOException failure) {
            throw new UncheckedIOException("The window layouts could not be saved to " + file, failure);
        }
    }
}
