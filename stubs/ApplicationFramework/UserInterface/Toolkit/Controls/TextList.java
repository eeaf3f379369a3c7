// Stand-in for the toolkit's TextList: a list of text items, each wrapped into rows, that a layout policy measures and paints
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMeasurer;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.FontWeight;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Text items one below the other, each in its own weight and size (a size of 0 is the font's own),
 * wrapped into rows that fit the width. A layout policy measures the list, lays its rows out, and
 * draws the rows that the clip shows.
 */
public class TextList extends Widget {

    /** One item of the list: its text, its weight and its font size (0 keeps the font's size). */
    public record Item(String text, FontWeight weight, int size) {
        public Item {
            Objects.requireNonNull(text, "text");
            Objects.requireNonNull(weight, "weight");
        }
    }

    /** The size of the list's text at a width: the widest row, the number of rows, and their height. */
    public record TextExtent(int width, int rows, int totalHeight) {
    }

    /** A laid-out row and the item it belongs to. */
    private record ItemRow(TextRowSupport.Row row, Item item) {
    }

    private final List<Item> items;
    private List<ItemRow> rows = List.of();
    private final List<StyledText> prepared = new ArrayList<>();
    private int preparedFirst;

    public TextList(Object key, String name, List<Item> items) {
        super(key, name);
        this.items = List.copyOf(items);
    }

    /** The width of the widest item line, unwrapped. */
    public int preferredWidth(TextMeasurer measurer, Font font) {
        int widest = 0;
        for (Item item : items) {
            widest = Math.max(widest, TextRowSupport.widestLine(measurer, sized(font, item), item.text()));
        }
        return widest;
    }

    /** The size of the items wrapped to {@code width}, in at most {@code maxRows} rows. */
    public TextExtent measureText(TextMeasurer measurer, Font font, int width, int maxRows) {
        List<ItemRow> laid = lay(measurer, font, 0, 0, width, maxRows);
        int widest = 0;
        int height = 0;
        for (ItemRow r : laid) {
            widest = Math.max(widest, r.row().width());
            height += r.row().height();
        }
        return new TextExtent(widest, laid.size(), height);
    }

    /** Lays the items out in rows from ({@code x}, {@code y}), wrapped to {@code width}, at most {@code maxRows}. */
    public void layoutText(TextMeasurer measurer, Font font, int x, int y, int width, int maxRows) {
        rows = lay(measurer, font, x, y, width, maxRows);
        prepared.clear();
    }

    public int firstVisibleRow(PaintContext context) {
        return TextRowSupport.firstVisible(plainRows(), context.graphics());
    }

    public int lastVisibleRow(PaintContext context) {
        return TextRowSupport.lastVisible(plainRows(), context.graphics());
    }

    /** Makes the texts of rows [first, last) ready to draw. */
    public void prepareRows(PaintContext context, int first, int last) {
        prepared.clear();
        preparedFirst = Math.max(0, first);
        for (int i = preparedFirst; i < Math.min(last, rows.size()); i++) {
            prepared.add(StyledText.of(rows.get(i).row().text()));
        }
    }

    public int rowLength(int row) {
        return rows.get(row).row().text().length();
    }

    public FontWeight rowWeight(int row) {
        return rows.get(row).item().weight();
    }

    /** The font size of the row (0 keeps the font's size). */
    public int rowStyle(int row) {
        return rows.get(row).item().size();
    }

    public StyledText rowText(int row) {
        int index = row - preparedFirst;
        if (index >= 0 && index < prepared.size()) {
            return prepared.get(index);
        }
        return StyledText.of(rows.get(row).row().text());
    }

    public int rowX(int row) {
        return rows.get(row).row().x();
    }

    /** The baseline of the row. */
    public int rowY(int row) {
        return rows.get(row).row().baseline();
    }

    private List<ItemRow> lay(TextMeasurer measurer, Font font, int x, int y, int width, int maxRows) {
        List<ItemRow> laid = new ArrayList<>();
        int top = y;
        for (Item item : items) {
            if (laid.size() >= maxRows) {
                break;
            }
            Font itemFont = sized(font, item);
            for (TextRowSupport.Row row : TextRowSupport.layout(measurer, itemFont, item.text(), x, top, width,
                    maxRows - laid.size())) {
                laid.add(new ItemRow(row, item));
                top = row.baseline() - row.ascent() + row.height();
            }
        }
        return laid;
    }

    private static Font sized(Font font, Item item) {
        return new ApplicationFramework.UserInterface.Toolkit.Core.Render.FontVariants(font).derive(item.weight(), item.size());
    }

    private List<TextRowSupport.Row> plainRows() {
        List<TextRowSupport.Row> plain = new ArrayList<>(rows.size());
        for (ItemRow r : rows) {
            plain.add(r.row());
        }
        return plain;
    }
}
