/*
 * Decodes downloaded game payloads into an editable record whose rows follow the supplied table
 * entries, and later turns the saved rows back into table entries. create pairs payloads with
 * table ids, builds one row per entry in entry order, decodes the entry's payload if there is one,
 * then overwrites names, seat and table id from the entry and remembers each row's table id by
 * object identity. An empty entry list yields a single blank row so the editor has a row;
 * toContexts skips that row only while it is still blank. Rows not created here have no remembered
 * id and come back with table id zero.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.Entries.RecordNode;
import BoardGamesCore.GameRecord.Entries.RecordSummary;
import BoardGamesCore.GameTypes.GameType;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Builds a tournament-record editor session and maps its rows back to tables.
 */
final class TournamentExport {
    private final GameRecord record;
    /**
     * Keyed by identity rather than equals, so rows with equal content still map to their own
     * tables; a row not created in create is absent and becomes table id 0 in toContexts.
     */
    private final IdentityHashMap<RecordSummary, Long> tableIdsByRow;
    private final List<Long> failedTableIds;
    /**
     * Null unless the entry list was empty.
     */
    private final RecordSummary blankRow;

    /**
     * Creates a tournament export session.
     *
     * @param record editable record
     * @param tableIdsByRow current row identities mapped to table identifiers
     * @param failedTableIds imported tables whose game records could not be decoded
     * @param blankRow row added to make an empty record editable
     */
    private TournamentExport(GameRecord record,
                             IdentityHashMap<RecordSummary, Long> tableIdsByRow,
                             List<Long> failedTableIds,
                             RecordSummary blankRow) {
        this.record = record;
        this.tableIdsByRow = tableIdsByRow;
        this.failedTableIds = failedTableIds;
        this.blankRow = blankRow;
    }

    /**
     * Decodes downloaded records and merges them with editable table context.
     *
     * @param factory record factory
     * @param gameType source game type
     * @param targetFile editor file
     * @param tableIds downloaded table identifiers
     * @param gameRecords serialised game records parallel to table identifiers
     * @param games table context rows
     * @return tournament export session
     */
    static TournamentExport create(RecordFactory factory,
                                   GameType gameType,
                                   File targetFile,
                                   long[] tableIds,
                                   byte[][] gameRecords,
                                   List<GameEntry> games) {
        RecordFactory safeFactory = Objects.requireNonNull(factory, "factory");
        GameType safeGameType = Objects.requireNonNull(gameType, "gameType");
        File safeTargetFile = Objects.requireNonNull(targetFile, "targetFile");
        long[] safeTableIds = Objects.requireNonNull(tableIds, "tableIds");
        byte[][] safeGameRecords = Objects.requireNonNull(gameRecords, "gameRecords");
        List<GameEntry> safeGames = List.copyOf(Objects.requireNonNull(
                games,
                "games"
        ));
        // Ids and payloads are parallel arrays, so a length mismatch throws before anything is
        // decoded.
        if (safeTableIds.length != safeGameRecords.length) {
            throw new IllegalArgumentException("the tournament record identifiers and payloads differ in length");
        }

        Map<Long, byte[]> recordsByTableId = new HashMap<>();
        Set<Long> requestedIds = new HashSet<>();
        for (int i = 0; i < safeTableIds.length; i++) {
            long tableId = safeTableIds[i];
            // Zero and negative ids are rejected, which keeps 0 free to mean no table in
            // toContexts.
            if (tableId <= 0L) {
                throw new IllegalArgumentException("a downloaded tournament record needs a positive table identifier");
            }
            Long key = tableId;
            if (!requestedIds.add(key)) {
                throw new IllegalArgumentException("the downloaded tournament records repeat a table identifier");
            }
            // A payload whose id has no matching entry is never read; an entry with no payload
            // gets an empty row.
            recordsByTableId.put(key, safeGameRecords[i]);
        }

        GameRecord record = new GameRecord(safeTargetFile);
        IdentityHashMap<RecordSummary, Long> tableIdsByRow = new IdentityHashMap<>();
        List<Long> failedTableIds = new ArrayList<>();
        Set<Long> listedTableIds = new HashSet<>();
        for (GameEntry game : safeGames) {
            long tableId = game.getTableId();
            if (tableId <= 0L) {
                throw new IllegalArgumentException("a tournament context row needs a positive table identifier");
            }
            Long key = tableId;
            if (!listedTableIds.add(key)) {
                throw new IllegalArgumentException("the tournament context repeats a table identifier");
            }
            // Each entry gets a fresh row even when its payload is missing or empty.
            RecordSummary row = safeFactory.create(safeGameType);
            byte[] recordBytes = recordsByTableId.get(key);
            if (recordBytes != null && recordBytes.length > 0) {
                ByteBuf buffer = Unpooled.wrappedBuffer(recordBytes);
                try {
                    row.readFrom(buffer);
                }
                catch (Exception decodeFailure) {
                    // Keep the table with an empty game when its record cannot be decoded.
                    failedTableIds.add(key);
                    // A fresh row replaces the partly read one, so no half-decoded fields stay in
                    // the record.
                    row = safeFactory.create(safeGameType);
                }
                finally {
                    // The wrapper is released whether decoding succeeds or fails.
                    buffer.release();
                }
            }
            // Entry values overwrite whatever the payload set for names, seat and table id, so the
            // entry list decides those fields.
            fillRecord(row, game);
            record.add((RecordNode) row);
            tableIdsByRow.put(row, key);
        }
        RecordSummary blankRow = null;
        // Size is zero only when the entry list was empty, since every entry adds exactly one row.
        if (record.size() == 0) {
            blankRow = safeFactory.create(safeGameType);
            record.add((RecordNode) blankRow);
        }
        return new TournamentExport(
                record,
                tableIdsByRow,
                List.copyOf(failedTableIds),
                blankRow
        );
    }

    GameRecord getRecord() {
        return record;
    }

    List<Long> getFailedTableIds() {
        return failedTableIds;
    }

    /**
     * Converts the saved editor rows back to server table context.
     *
     * @return edited context
     */
    List<GameEntry> toContexts() {
        int rowCount = record.size();
        List<GameEntry> games = new ArrayList<>(rowCount);
        // Record rows are numbered from 1 through size, hence the 1-based loop.
        for (int i = 1; i <= rowCount; i++) {
            RecordSummary row = record.getRecord(i);
            // The blank row is skipped only while still blank; once the user fills it in, it is
            // returned with table id 0.
            if (row == blankRow && isBlank(row)) {
                continue;
            }
            Long tableIdValue = tableIdsByRow.get(row);
            long tableId = tableIdValue == null ? 0L : tableIdValue;
            String firstName = nullToEmpty(row.getFirstName());
            String secondName = nullToEmpty(row.getSecondName());
            // Seat text that is not an integer, including empty or null, becomes 1; for example
            // "3" gives 3 and "x" gives 1.
            int seatCount = parseSeat(row.getSeatText());
            games.add(new GameEntry(
                    tableId,
                    firstName,
                    secondName,
                    seatCount
            ));
        }
        return List.copyOf(games);
    }

    private static void fillRecord(RecordSummary record, GameEntry game) {
        record.setFirstName(nullToEmpty(game.getFirstName()));
        record.setSecondName(nullToEmpty(game.getSecondName()));
        record.setSeat(String.valueOf(game.getSeat()));
        record.setTableId(Long.toString(game.getTableId()));
    }

    /**
     * Blank means empty names and empty seat text, with null counted as empty; the table id field
     * is not checked.
     */
    private static boolean isBlank(RecordSummary row) {
        String firstName = nullToEmpty(row.getFirstName());
        String secondName = nullToEmpty(row.getSecondName());
        String seatText = nullToEmpty(row.getSeatText());
        return firstName.isEmpty()
                && secondName.isEmpty()
                && seatText.isEmpty();
    }

    private static int parseSeat(String seatText) {
        try {
            return Integer.parseInt(seatText);
        }
        catch (Exception parseFailure) {
            return 1;
        }
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
