package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.GameRecord;

import java.util.List;

/**
 * The prepared rows of one analysis run, in the order of the source list, with the collection
 * the run worked in.
 *
 * @param rows       the prepared rows; captured games and record nodes
 * @param collection the collection the rows belong to
 * @param <Record>   the kind of record the rows were prepared from
 */
public record AnalysisResultSet<Record>(List<Object> rows, GameRecord collection) {

    public AnalysisResultSet {
        // The rows are kept unmodifiable, so no later change reaches a published result.
        rows = List.copyOf(rows);
    }

    /**
     * A copy of the collection (its file, name and metadata) that holds the rows as its games, in
     * order: a captured game rebuilt whole, a record node as it is.
     */
    public GameRecord games() {
        GameRecord filled = collection.emptyCopy();
        for (Object row : rows) {
            if (row instanceof CapturedGame captured) {
                filled.add(captured.toGame());
            } else if (row instanceof BoardGamesCore.GameRecord.records.RecordSummary game) {
                filled.add(game);
            }
        }
        return filled;
    }

}
