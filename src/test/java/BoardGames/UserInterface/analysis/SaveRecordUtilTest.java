/*
 * Tests building analysed copies of a record's games and merging them back through a SaveTarget.
 * The fake Target reports a fixed record and stamp and logs each callback by name, so a test can
 * check which merge steps ran and in what order. A merge goes ahead only when the target's current
 * record and stamp still match the ones the copies were built from.
 */
package BoardGames.UserInterface.analysis;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.RecordTypes.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Analysed copies of a file's games and their merge back into the file (Analyse games). */
class SaveRecordUtilTest {

    /**
     * Its stamp starts at 7, the value the tests pass to mergeInto as expected; setting it to 8
     * makes the file look changed.
     */
    private static final class Target implements SaveTarget {
        final GameRecord record;
        long stamp = 7;
        final List<String> calls = new ArrayList<>();

        Target(GameRecord record) {
            this.record = record;
        }

        @Override public GameRecord current() { return record; }
        @Override public long stamp() { return stamp; }
        @Override public void commitRecords() { calls.add("commit"); }
        @Override public void clearPending() { calls.add("clear"); }
        @Override public void notifyMerged() { calls.add("notify"); }
    }

    private static GameRecord twoGames() {
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        return format.parseGame("[Game \"chess\"]\n[Event \"One\"]\n[Line \"main\"]\ne4 e5 *\n"
                + "[Game \"chess\"]\n[Event \"Two\"]\n[Line \"main\"]\nd4 d5 c4 *\n", null);
    }

    @Test
    void analysedCopiesAreMergedBackInOrder() {
        GameRecord record = twoGames();
        // Builds one copy per game, using the record types taken from the same record.
        List<RecordSummary> copies = SaveRecordUtil.buildGames(record, SaveRecordUtil.toRecordTypes(record), GameType.Chess);
        assertEquals(2, copies.size());
        assertNotSame(record.record(1), copies.getFirst());
        assertEquals(3, copies.get(1).lastMoveNumber("main"));

        Target target = new Target(record);
        // Record and stamp 7 both match, so the merge runs commit, clear and notify in that order.
        assertSame(MergeResult.MERGED, SaveRecordUtil.mergeInto(target, record, 7, copies));
        assertEquals(List.of("commit", "clear", "notify"), target.calls);
        assertEquals("Two", record.record(2).tag("Event"));
    }

    @Test
    void aChangedFileOrGameCountRefusesTheResult() {
        GameRecord record = twoGames();
        List<RecordSummary> copies = SaveRecordUtil.buildGames(record, SaveRecordUtil.toRecordTypes(record), GameType.Chess);
        Target target = new Target(record);
        target.stamp = 8;
        assertSame(MergeResult.CONFLICT, SaveRecordUtil.mergeInto(target, record, 7, copies));
        // This target holds a record of the same text but a different object, and that is refused
        // too.
        assertSame(MergeResult.CONFLICT, SaveRecordUtil.mergeInto(new Target(twoGames()), record, 7, copies));
        // The refused merge with stamp 8 called none of the target's steps.
        assertEquals(List.of(), target.calls);
        // A list of one record type for a record of two games is refused.
        assertThrows(IllegalArgumentException.class,
                () -> SaveRecordUtil.buildGames(record, List.of(RecordFactory.standard()), GameType.Chess));
    }
}
