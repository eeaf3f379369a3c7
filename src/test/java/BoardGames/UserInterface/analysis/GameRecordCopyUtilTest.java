/*
 * Tests the batched capture of a game. captureAll gets a scheduler that queues each batch and a
 * check of whether the game is still current, and it returns a stage that completes with the
 * captured game. The tests run the queued batches by hand, so they control when each batch runs
 * and can change the check between batches.
 */
package BoardGames.UserInterface.analysis;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import org.junit.jupiter.api.Test;

import java.util.ArrayDeque;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The batched capture a game copy (clipboard, analysis) starts from, and the copy it rebuilds. */
class GameRecordCopyUtilTest {

    private static GameEntry game(String moves) {
        // Builds one game from the given moves, with the Event tag "Test" that the first test
        // looks for in the copy.
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        GameRecord record = format.parseGame("[Game \"chess\"]\n[Event \"Test\"]\n[Line \"main\"]\n" + moves, null);
        return (GameEntry) record.games().getFirst();
    }

    @Test
    void aLongGameIsCapturedInBatchesAndRebuiltWithItsSideLine() {
        StringBuilder moves = new StringBuilder();
        // 240 plies of knights going back and forth: more than one batch of 128 steps.
        for (int i = 0; i < 60; i++) {
            moves.append("Nf3 Nf6 Ng1 Ng8 ");
        }
        // The side line names main and 2 as its start, so the copy must rebuild a line that
        // branches off the main line.
        GameEntry source = game(moves + "*\n[Line \"side\" \"main\" \"2\"]\nNc3 *");
        ArrayDeque<Runnable> batches = new ArrayDeque<>();
        CompletableFuture<CapturedGame> stage = GameRecordCopyUtil
                .captureAll(source, GameType.Chess, batches::add, () -> true).toCompletableFuture();
        assertTrue(!stage.isDone() && !batches.isEmpty(), "the first batch does not finish a long game");
        // A batch may queue the next one, so the loop runs until the queue stays empty.
        while (!batches.isEmpty()) {
            batches.poll().run();
        }
        RecordSummary copy = stage.join().toGame();
        assertEquals(source.lineMoves("main").size(), copy.lineMoves("main").size());
        assertEquals(source.lineMoves("side").toString(), copy.lineMoves("side").toString());
        assertEquals("Test", copy.tag("Event"));
    }

    @Test
    void aCaptureStopsWhenTheGameChangesBetweenBatches() {
        StringBuilder moves = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            moves.append("Nf3 Nf6 Ng1 Ng8 ");
        }
        GameEntry source = game(moves + "*");
        ArrayDeque<Runnable> batches = new ArrayDeque<>();
        AtomicBoolean current = new AtomicBoolean(true);
        CompletableFuture<CapturedGame> stage = GameRecordCopyUtil
                .captureAll(source, GameType.Chess, batches::add, current::get).toCompletableFuture();
        // The flag is cleared before any queued batch runs, so the first batch sees a changed
        // game, cancels the stage and queues nothing more.
        current.set(false);
        batches.poll().run();
        assertThrows(CancellationException.class, stage::join);
        assertTrue(batches.isEmpty());
    }
}
