/*
 * Tests that analyze captures a record's games into a result that can be saved and read back
 * unchanged, and that the capture stops when its check says the file is no longer shown.
 * Runnable::run runs each batch at once on the calling thread, so join returns without waiting.
 */
package BoardGames.UserInterface.analysis;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import org.junit.jupiter.api.Test;

import java.nio.file.Path;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Save and save as: the games are captured off the file shown, and the capture is what is written. */
class SaveCaptureTest {

    @Test
    void theCapturedGamesAreWrittenAsTheFileHeldThem(@org.junit.jupiter.api.io.TempDir Path folder) throws Exception {
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        // The second game holds a side line off the main line, so the read-back compares more than
        // the main moves.
        GameRecord shown = format.parseGame("[Game \"chess\"]\n[Event \"One\"]\n[Line \"main\"]\ne4 e5 *\n"
                + "[Game \"chess\"]\n[Event \"Two\"]\n[Line \"main\"]\nd4 d5 c4 *\n[Line \"side\" \"main\" \"1\"]\nNf6 *\n", null);
        AnalysisResultSet<?> captured = AnalysisRequests.analyze(shown, GameType.Chess, Runnable::run, () -> true)
                .toCompletableFuture().join();
        GameRecord written = captured.games();
        assertEquals(2, written.size());
        Path file = folder.resolve("saved.games");
        format.save(written, file.toFile());
        GameRecord read = format.load(file.toFile(), (CommonLibrary.tasks.LoadOptions) null);
        // Records are counted from 1, so record(2) is the second game.
        assertEquals("Two", read.record(2).tag("Event"));
        assertEquals(shown.record(2).lineMoves("side").toString(), read.record(2).lineMoves("side").toString());
        // d4, d5 and c4 make three moves in the main line.
        assertEquals(3, read.record(2).lastMoveNumber("main"));
    }

    @Test
    void aCaptureOfAClosedFileStops() {
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        GameRecord shown = format.parseGame("[Game \"chess\"]\n[Event \"One\"]\n[Line \"main\"]\ne4 *\n", null);
        // The check answers false from the start, so the capture is cancelled before it finishes.
        CompletableFuture<?> capture = AnalysisRequests.analyze(shown, GameType.Chess, Runnable::run, () -> false)
                .toCompletableFuture();
        assertThrows(CancellationException.class, capture::join);
    }
}
