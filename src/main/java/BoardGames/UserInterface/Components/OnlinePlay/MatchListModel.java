/*
 * Presents a fixed snapshot of match rows to one virtual list by model position, stable row id,
 * and a flattened text form of each row.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;
import java.util.Objects;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ListModel;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuilder;

/** Exposes a fixed match snapshot to one virtual list. */
final class MatchListModel implements ListModel {

    private static final String joinSeparator = " · ";
    private final long listId;
    private final List<MatchRow> rows;

    MatchListModel(long listId, List<MatchRow> rows) {
        this.listId = listId;
        // List.copyOf takes an unmodifiable copy, so later changes to the caller's list are not
        // seen. It also throws on null elements.
        this.rows = List.copyOf(Objects.requireNonNull(rows, "rows"));
    }

    MatchRow rowAt(long index) {
        // Indices beyond the int range throw ArithmeticException, and out-of-range positions throw
        // from List.get.
        int position = Math.toIntExact(index);
        return rows.get(position);
    }

    @Override
    public long modelId() {
        return listId;
    }

    public long rowCount() {
        return rows.size();
    }

    public long rowIdAt(long index) {
        return rowAt(index).id();
    }

    /**
     * This is a linear scan where the first row with a matching id wins, and it returns -1 when
     * the id is absent.
     */
    public long indexOfRow(long itemId) {
        int count = rows.size();
        for (int index = 0; index < count; index++) {
            if (rows.get(index).id() == itemId) {
                return index;
            }
        }
        return -1L;
    }

    /**
     * The builder is cleared first, then each non-empty part is joined after the title. Title "A",
     * an empty summary and detail "B" yield "A · B".
     */
    public void writeRow(long index, TextBuilder builder) {
        MatchRow row = rowAt(index);
        builder.clear();
        builder.append(row.title());
        appendPart(builder, row.summary());
        appendPart(builder, row.detail());
        appendPart(builder, row.description());
    }

    private static void appendPart(TextBuilder builder, String text) {
        if (text.isEmpty()) {
            return;
        }
        builder.append(joinSeparator);
        builder.append(text);
    }

}
