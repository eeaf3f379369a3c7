/*
 * Runs TournamentSaveScheduler with a writer that records or rejects each record, an event
 * scheduler that queues posted tasks, and an inline executor. The queue lets a test confirm that
 * scheduling alone writes nothing. It also shows that two schedules under one name collapse into a
 * single write once the queue is drained. A failed write stays pending and is counted, and flush
 * followed by another drain writes it.
 */
package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.scheduling.Scheduler;
import org.junit.jupiter.api.Test;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The background saves of downloaded tournament games: the four save tasks run by their scheduler. */
class TournamentSaveSchedulerTest {

    /** An event thread whose posted tasks wait until the test runs them. */
    private static final class QueuedEvents implements Scheduler {
        /**
         * Posted tasks wait here, in posting order, until drain runs them.
         */
        final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

        @Override
        public boolean isEventThread() {
            return true;
        }

        @Override
        public void post(Runnable task) {
            tasks.add(task);
        }

        /**
         * Unlike posted work, work handed to execute runs at once.
         */
        @Override
        public void execute(Runnable task) {
            task.run();
        }

        void drain() {
            // Emptiness is checked on every pass, so tasks posted while draining also run before
            // drain returns.
            while (!tasks.isEmpty()) {
                tasks.poll().run();
            }
        }
    }

    private static GameEntry game(String event, String moves) {
        // Parses a small chess record holding one game with an Event tag and a main line, and
        // returns that game.
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        GameRecord parsed = format.parseGame("[Game \"chess\"]\n[Event \"" + event + "\"]\n[Line \"main\"]\n" + moves, null);
        return (GameEntry) parsed.games().getFirst();
    }

    private static GameRecord tournament() {
        // Two rounds with different moves, so the written copy can be checked game by game.
        return new GameRecord(List.of(game("Round 1", "e4 e5 Nf3 *"), game("Round 2", "d4 d5 *")),
                Path.of("Tournament.games"), "Tournament.games");
    }

    @Test
    void aRecordScheduledTwiceIsCopiedAndWrittenOnceWithItsGames() {
        QueuedEvents events = new QueuedEvents();
        List<GameRecord> written = new ArrayList<>();
        // The writer's result is the list's add result; Runnable::run as the last argument runs
        // any work given to it inline.
        TournamentSaveScheduler saves = new TournamentSaveScheduler(record -> written.add(record), events,
                GameType.Chess, Runnable::run);
        GameRecord record = tournament();

        saves.schedule("Tournament", record);
        // The second schedule under the same name supersedes the first save before either has run.
        saves.schedule("Tournament", record);
        assertTrue(written.isEmpty(), "nothing is written before the event thread runs the save");
        events.drain();

        assertEquals(1, written.size(), "the superseded save id is skipped");
        GameRecord copy = written.getFirst();
        assertEquals(2, copy.size());
        // Games are numbered from 1, so game 2 is the Round 2 game.
        assertEquals("Round 2", copy.getGame(2).tag("Event"));
        assertEquals(record.getGame(1).lineMoves("main").toString(), copy.getGame(1).lineMoves("main").toString());
        assertFalse(saves.isPending("Tournament"));
    }

    @Test
    void aFailedSaveStaysPendingUntilAFlushWritesIt() {
        QueuedEvents events = new QueuedEvents();
        List<GameRecord> written = new ArrayList<>();
        // A one-element array lets the lambda's behaviour change after the scheduler is built.
        boolean[] fail = {true};
        TournamentSaveScheduler saves = new TournamentSaveScheduler(record -> {
            if (fail[0]) {
                throw new IllegalStateException("disk full");
            }
            return written.add(record);
        }, events, GameType.Chess, Runnable::run);

        saves.schedule("Tournament", tournament());
        events.drain();
        assertTrue(saves.isPending("Tournament"));
        // The thrown exception is counted as one failure and does not escape drain.
        assertEquals(1, saves.getFailureCount());

        fail[0] = false;
        // The drain after flush makes any retry that flush posts run before the assertions.
        saves.flush();
        events.drain();
        assertEquals(1, written.size());
        assertFalse(saves.isPending("Tournament"));
    }
}
