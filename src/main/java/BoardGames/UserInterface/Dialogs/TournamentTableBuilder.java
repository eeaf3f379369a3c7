package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.Records.RecordSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Builds the five tournament tables from a game record or from typed entries.
 *
 * <p>All tables share one {@link CellBudget}; when a limit is reached the affected tables
 * carry a partial-data note and a warning is reported.
 */
final class TournamentTableBuilder {

    /**
     * Static helpers only; no instances.
     */
    private TournamentTableBuilder() {
    }

    // ─── Named constants ──────────────────────────────────────────────────────

    static final int maxScore = 5;

    static final int noResult = 0;

    static final int win = 1;

    static final int draw = 2;

    static final int loss = 3;

    static final int forfeit = 4;

    /** Upper bound on the number of games read from a record. */
    static final int maxGames = 100_000;

    static final int maxCellsPerTable = 16_384;

    static final int maxDisplayRows = 1024;

    /** Row cap per table. */
    static final int maxRowsPerPage = 16_384;

    /** Total cell budget across all tables. */
    static final int maxTotalCells = 262_144;

    static final int hashPrimeA = 1021;

    static final int hashPrimeB = 1021;

    static final int initialCapacity = 4096;

    // ────────────────────────────────────────────────────────────────────────────

    /**
     * Builds the tournament tables for the given game record.
     *
     * @param collection the game record
     * @param labels     localized labels for table titles and column headers
     * @param warning    receives a warning when a limit truncated the tables
     * @return the games, stats, results, seat and head-to-head tables
     * @throws NullPointerException if any argument is {@code null}
     */
    static List<TournamentTable> buildTable(
            BoardGamesCore.GameRecord.GameRecord collection,
            TournamentLabels labels,
            Consumer<String> warning) {
        Objects.requireNonNull(collection, "collection");
        Objects.requireNonNull(labels, "labels");
        Objects.requireNonNull(warning, "warning");

        TournamentIndex index = collectGames(collection);
        // The warning reports the full record size, not the number of games read after capping.
        return buildAllTables(index, collection.size(), labels, warning);
    }

    /**
     * Builds the five tournament tables from typed entries. Entries with a missing player,
     * opponent or result are skipped.
     */
    static List<TournamentTable> buildFromEntries(
            List<TournamentEntry> entries,
            int rawGameCount,
            TournamentLabels labels,
            Consumer<String> warning) {
        TournamentIndex index = new TournamentIndex();
        // A raw count above the entry count marks the index truncated, so every table carries the
        // partial note.
        if (rawGameCount > entries.size()) {
            index.markTruncated();
        }
        for (TournamentEntry entry : entries) {
            String left = entry.player;
            String right = entry.opponent;
            Colour side = entry.result;
            if (left == null || left.isBlank()
                    || right == null || right.isBlank()
                    || side == null || side.isNone()) {
                continue;
            }
            index.addGame(
                    index.idOf(left),
                    index.idOf(right),
                    index.idOf(entry.gameId),
                    side);
        }
        // Sealed after the last game is added and before any table reads the index.
        index.seal();
        return buildAllTables(index, rawGameCount, labels, warning);
    }

    /**
     * Passes one shared {@link TournamentIndex} and {@link CellBudget} to all five builders.
     */
    private static List<TournamentTable> buildAllTables(
            TournamentIndex index,
            int evidenceCount,
            TournamentLabels labels,
            Consumer<String> warning) {

        // One budget feeds all five tables, so build order matters. Stats, results, head-to-head,
        // games and seat reserve in that order, and later tables may get fewer rows once earlier
        // ones have spent cells. The returned order is different from the build order.
        CellBudget budget = new CellBudget();

        TournamentTable statsTable = buildStatsTable(index, labels,
                labels.statsTitle(), "", budget);
        TournamentTable resultsTable = buildResultsTable(index, labels, budget);
        TournamentTable headToHead = buildHeadToHead(index, labels, budget);
        TournamentTable gamesTable = buildGamesTable(index, labels, budget);
        TournamentTable seatTable = buildSeatTable(index, labels, budget);

        // A single warning covers the capped record as well as any budget cut.
        if (index.isTruncated() || budget.truncated) {
            warning.accept(
                "Warning: Tournament table is partial because a display limit was reached (" +
                    evidenceCount + " games supplied, " + budget.usedCells +
                    " cells displayed); stored games are unchanged.");
        }

        return List.of(
                gamesTable,
                statsTable,
                resultsTable,
                seatTable,
                headToHead);
    }

    // ─── Data collection ──────────────────────────────────────────────────────

    /** Reads up to {@link #maxGames} games from the record into one index. */
    private static TournamentIndex collectGames(
            BoardGamesCore.GameRecord.GameRecord col) {

        int n = col.size();
        // For example, 120 000 games gives a limit of 100 000 and marks the index truncated.
        int limit = Math.min(n, maxGames);

        TournamentIndex index =
                new TournamentIndex();

        if (limit < n) {
            index.markTruncated();
        }

        // Summaries are read from index 1 up to and including limit.
        for (int i = 1; i <= limit; i++) {
            RecordSummary s = col.summary(i);
            String left = s.player();
            String right = s.opponent();
            Colour side = s.result();
            // Skipped games are neither counted nor treated as truncation.
            if (left == null || left.isBlank()
                    || right == null || right.isBlank()) {
                continue;
            }
            if (side == null || side.isNone()) {
                continue;
            }
            String gameId = s.gameId();
            index.addGame(
                    index.idOf(left),
                    index.idOf(right),
                    index.idOf(gameId),
                    side);
        }
        index.seal();
        return index;
    }

    /** Appends the partial-data note when the index or this table was truncated. */
    private static String appendPartialNote(
            TournamentIndex index,
            TournamentLabels labels,
            boolean displayLimited,
            String base) {
        if (!index.isTruncated() && !displayLimited) {
            return base;
        }
        String partialNote = labels.partialNote();
        // A blank base yields the note alone; otherwise the note follows the base after a space.
        return base.isBlank() ? partialNote : base + " " + partialNote;
    }

    // ─── Table builders ───────────────────────────────────────────────────────

    /**
     * Builds the cross table: { # , Player , 1 … n , Score }.
     */
    private static TournamentTable buildGamesTable(
            TournamentIndex index, TournamentLabels labels,
            CellBudget budget) {

        List<String> roster = index.playerNames();
        int ourN = roster.size();
        int fixedCols = 3;         // #, Player, Score
        // n players need n + 3 columns. For example, 10 players give 13 columns, so 130 cells if
        // every row fits.
        int total = fixedCols + ourN;

        ArrayList<String> headers = new ArrayList<>(total);
        headers.add("#");
        headers.add(labels.playerHeader());
        for (int i = 0; i < ourN; i++) {
            headers.add(Integer.toString(i + 1));
        }
        headers.add(labels.scoreHeader());

        // Rows are dropped from the end of the roster; every kept row has all columns.
        int effRows = budget.reserve(ourN, total);
        ArrayList<TournamentRow> rows = new ArrayList<>(effRows);

        for (int r = 0; r < effRows; r++) {
            String playerName = roster.get(r);
            ArrayList<String> row = new ArrayList<>(total);
            row.add(Integer.toString(r + 1));
            row.add(playerName);
            for (int c = 0; c < ourN; c++) {
                String oppName = roster.get(c);
                // The diagonal cell pairs a player with themself.
                String cell = (r == c) ? "×" : index.crossCell(playerName, oppName);
                row.add(cell);
            }
            row.add(
                    formatHalfPoints(
                            index.tallyFor(playerName).halfPoints));
            rows.add(new TournamentRow(row));
        }

        return new TournamentTable(labels.crossTableTitle(),
                appendPartialNote(index, labels, effRows < ourN, ""), headers, rows, true);
    }

    /**
     * Builds the stats table: { # , Player , Wins , Draws , Losses , Games , Score }.
     * Games = Wins + Draws + Losses.
     */
    private static TournamentTable buildStatsTable(
            TournamentIndex index,
            TournamentLabels labels,
            String title,
            String partialNote,
            CellBudget budget) {

        // Seven headers, which must line up with the seven cells built for each row below.
        List<String> fixedColumns = List.of(
                "#", labels.playerHeader(),
                labels.winsHeader(), labels.drawsHeader(),
                labels.lossesHeader(), labels.forfeitsHeader(),
                labels.pointsHeader());

        List<String> roster = index.playerNames();
        int rosterCount = roster.size();
        int renderedRows =
                budget.reserve(rosterCount, fixedColumns.size());

        ArrayList<TournamentRow> rows =
                new ArrayList<>(renderedRows);
        for (int row = 0; row < renderedRows; row++) {
            String player = roster.get(row);
            OpponentTally tally = index.tallyFor(player);
            int games = tally.wins + tally.draws + tally.losses;
            List<String> cells = List.of(
                    Integer.toString(row + 1),
                    player,
                    Integer.toString(tally.wins),
                    Integer.toString(tally.draws),
                    Integer.toString(tally.losses),
                    Integer.toString(games),
                    formatHalfPoints(
                            tally.halfPoints));
            rows.add(new TournamentRow(cells));
        }
        return new TournamentTable(title,
                appendPartialNote(
                        index,
                        labels,
                        renderedRows < rosterCount,
                        partialNote),
                fixedColumns,
                rows,
                false);
    }

    /**
     * Builds the results table: { # , Player , Opp₁ … Oppₙ , Score }, each cell holding the
     * player's stored result against that opponent.
     */
    private static TournamentTable buildResultsTable(
            TournamentIndex index,
            TournamentLabels labels, CellBudget budget) {

        List<String> roster = index.playerNames();
        // Columns come from the opponent roster, which can differ from the row roster.
        List<String> oppRoster = index.opponentNames();
        int oppN = oppRoster.size();
        int fixedCols = 3;   // #, Player, Score
        int total = fixedCols + oppN;

        ArrayList<String> headers = new ArrayList<>(total);
        headers.add("#");
        headers.add(labels.playerHeader());
        headers.addAll(oppRoster);
        headers.add(labels.scoreHeader());

        int numCrossRows = roster.size();
        int effRows = budget.reserve(numCrossRows, total);

        ArrayList<TournamentRow> rows = new ArrayList<>(effRows);
        for (int r = 0; r < effRows; r++) {
            String pname = roster.get(r);
            OpponentTally tally = index.tallyFor(pname);
            ArrayList<String> row = new ArrayList<>(total);
            row.add(Integer.toString(r + 1));
            row.add(pname);
            for (String oppName : oppRoster) {
                MatchResult result = tally.getResult(oppName);
                // An opponent without a stored result leaves an empty cell.
                row.add(result == null ? "" : formatResult(result));
            }
            row.add(formatHalfPoints(tally.halfPoints));
            rows.add(new TournamentRow(row));
        }

        return new TournamentTable(labels.resultsTitle(),
                appendPartialNote(index, labels, effRows < numCrossRows, ""),
                headers, rows, false);
    }

    /**
     * Builds the seat table; falls back to a stats table with a note when there is no seat
     * data.
     */
    private static TournamentTable buildSeatTable(
            TournamentIndex index,
            TournamentLabels labels,
            CellBudget budget) {

        SeatData seats = index.seatData();
        // Without seat data, a stats table titled as the seat table is built instead. It reserves
        // from the same budget a second time.
        if (seats == null) {
            return buildStatsTable(
                    index, labels, labels.seatTitle(),
                    labels.seatFallbackNote(), budget);
        }

        List<String> firstPlayers = seats.rowKeys();
        List<String> secondPlayers = seats.columnKeys();
        int columnCount = secondPlayers.size();
        int totalColumns = columnCount + 3; // #, Player, Score
        ArrayList<String> headers = new ArrayList<>(totalColumns);
        headers.add("#");
        headers.add(labels.playerHeader());
        headers.addAll(secondPlayers);
        headers.add(labels.scoreHeader());

        int sourceRows = firstPlayers.size();
        int renderedRows = budget.reserve(sourceRows, totalColumns);
        ArrayList<TournamentRow> rows = new ArrayList<>(renderedRows);

        for (int row = 0; row < renderedRows; row++) {
            String first = firstPlayers.get(row);
            OpponentTally tally = index.tallyFor(first);
            ArrayList<String> cells = new ArrayList<>(totalColumns);
            cells.add(Integer.toString(row + 1));
            cells.add(first);
            for (String second : secondPlayers) {
                cells.add(index.crossCell(first, second));
            }
            cells.add(formatHalfPoints(tally.halfPoints));
            rows.add(new TournamentRow(cells));
        }

        return new TournamentTable(labels.seatTitle(),
                appendPartialNote(index, labels, renderedRows < sourceRows, ""),
                headers, rows, true);
    }

    /**
     * Builds the head-to-head table: one column per opponent, one row per game against that
     * opponent. The row count is the largest number of games against any single opponent.
     */
    private static TournamentTable buildHeadToHead(
            TournamentIndex index, TournamentLabels labels, CellBudget budget) {

        List<String> oppRoster = index.opponentNames();
        // With no opponents, a header-only table is returned and nothing is charged to the budget.
        if (oppRoster.isEmpty()) {
            return new TournamentTable(labels.headToHeadTitle(),
                    appendPartialNote(index, labels, false, ""),
                    List.of(labels.opponentHeader()), List.of(), false);
        }

        LinkedHashMap<String, ArrayList<CellNote>> allIndices = index.gameIndices();

        // Find maximum games vs any single opponent.
        int numGames = 0;
        for (String o : oppRoster) {
            ArrayList<CellNote> indices = allIndices.get(o);
            if (indices != null) {
                numGames = Math.max(numGames, indices.size());
            }
        }

        int size = oppRoster.size();
        // The padding cells are charged too: numGames × opponents.
        int effRows = budget.reserve(numGames, size);

        ArrayList<String> headers = new ArrayList<>(size);
        String opponentHeader = labels.opponentHeader();
        for (String o : oppRoster) {
            headers.add(opponentHeader + " " + o);
        }
        ArrayList<TournamentRow> rows = new ArrayList<>(effRows);
        for (int r = 0; r < effRows; r++) {
            ArrayList<String> cells = new ArrayList<>(size);
            for (String o : oppRoster) {
                cells.add(cellText(allIndices.get(o), r));
            }
            rows.add(new TournamentRow(cells));
        }

        return new TournamentTable(labels.headToHeadTitle(),
                appendPartialNote(index, labels, effRows < numGames, ""), headers, rows, false);
    }

    // ─── Cell formatters ──────────────────────────────────────────────────────

    /**
     * Formats a {@link MatchResult} as its points followed by its text.
     */
    private static String formatResult(MatchResult result) {
        return formatPoints(result.points()) + " " + result.text();
    }

    /** Returns the text of the {@code i}-th note, or an empty string if there is none. */
    private static String cellText(
            List<CellNote> gameIndices,
            int i) {

        // A missing list or a row past its end renders as an empty cell.
        if (gameIndices == null || i >= gameIndices.size()) {
            return "";
        }
        return gameIndices.get(i).text();
    }

    /**
     * Formats a half-point count, e.g. {@code 3} → {@code "1½"}, {@code 4} → {@code "2"}.
     */
    private static String formatHalfPoints(int halfPoints) {
        int whole = halfPoints / 2;
        return halfPoints % 2 == 0
                ? Integer.toString(whole)
                : whole + "\u00bd";
    }

    /**
     * Formats a half-point result: 2 → "1", 1 → "½", anything else → "0".
     */
    private static String formatPoints(int points) {
        if (points == 2) return "1";
        if (points == 1) return "\u00bd";
        return "0";
    }

    /** Add {@code value} to the per-key {@link HashSet} in {@code map}, creating it if absent. */
    private static void addToSet(HashMap<String, HashSet<String>> map, String key, String value) {
        HashSet<String> s = map.get(key);
        if (s == null) {
            s = new HashSet<>();
            map.put(key, s);
        }
        s.add(value);
    }

}
