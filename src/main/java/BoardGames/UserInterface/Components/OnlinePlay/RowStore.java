package BoardGames.UserInterface.Components.OnlinePlay;

import protocol.model.GameRecord2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The table summaries behind the rows last built, by table id, so the rows can be rebuilt from
 * them with the current selection and texts.
 */
final class RowStore {
    private final Map<Long, GameRecord2> summaries = new LinkedHashMap<>();

    /** Replaces the kept summaries; null entries (rows without a summary) are skipped. */
    synchronized void store(List<GameRecord2> kept) {
        summaries.clear();
        for (GameRecord2 summary : kept) {
            if (summary != null) {
                summaries.put(summary.getTableId(), summary);
            }
        }
    }

    /** Whether this very summary is the one kept for its table. */
    synchronized boolean contains(GameRecord2 summary) {
        return Objects.equals(summaries.get(summary.getTableId()), summary);
    }

    synchronized void remove(long tableId) {
        summaries.remove(tableId);
    }

    /** The kept summaries of the rows, in the rows' order; rows without one are left out. */
    synchronized List<GameRecord2> copy(List<OnlineEventRow> rows) {
        List<GameRecord2> copies = new ArrayList<>(rows.size());
        for (OnlineEventRow row : rows) {
            GameRecord2 summary = summaries.get(row.getTableId());
            if (summary != null) {
                copies.add(summary);
            }
        }
        return copies;
    }
}
