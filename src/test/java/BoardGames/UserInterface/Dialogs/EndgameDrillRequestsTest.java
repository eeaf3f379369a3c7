/*
 * Drives EndgameDrillTrainer both directly and through EndgameDrillRequests. The first test starts
 * a trainer with no endgame support, then checks state ids and that a repeated request returns the
 * same state. The second gives the trainer an anonymous EndgameSupport with one category and a
 * fixed mate-in-one position, and plays the mate.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGamesCore.Endgame.drill.EndgameCategory;
import BoardGamesCore.Endgame.drill.EndgameDrill;
import BoardGamesCore.Endgame.drill.EndgameSupport;
import BoardGamesCore.Engine.EngineService;
import BoardGamesCore.Engine.EngineSettings;
import BoardGamesCore.Engine.EngineSetup;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.nio.file.Path;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

/** The endgame drill window's requests reach its trainer: kind 1 starts it, the others are its actions. */
class EndgameDrillRequestsTest {

    @Test
    void theOpeningRequestStartsTheTrainerAndAStaleRequestKeepsTheState() {
        DrillStrings strings = DrillStrings.of(new BoardGameLocalization());
        // Without endgame support the opening state is already the closing one.
        EndgameDrillTrainer trainer = new EndgameDrillTrainer(new DrillRequest(strings, null), GameType.Chess, null,
                new Random(1), key -> { });
        // Runnable::run runs any task at once on the caller's thread, so each fetch's future is
        // already complete when join is called.
        EndgameDrillRequests requests = new EndgameDrillRequests(trainer, Runnable::run);

        // fetch is given the id of the state the window last saw; 0 is used here before any state
        // exists.
        DrillState opened = requests.fetch(0L, EndgameDrillRequests.OPEN, 0).toCompletableFuture().join();
        // The first state gets id 1, and the next one gets 2.
        assertEquals(1L, opened.id());
        assertEquals("Choose an endgame to practise.", opened.text());
        assertEquals(3, opened.style());
        assertFalse(opened.hintEnabled());
        assertFalse(opened.newPositionEnabled());

        // Kind 2 is the next drill, confirmed against the state the window saw.
        DrillState next = requests.fetch(opened.id(), 2, 0).toCompletableFuture().join();
        assertEquals(2L, next.id());
        // Asking again with the old id returns the same state object rather than moving on, so a
        // repeated request leaves the state as it was.
        assertSame(next, requests.fetch(opened.id(), 2, 0).toCompletableFuture().join());
    }

    @Test
    void aMateByTheUserIsCountedAsTheUsersWin() throws Exception {
        DrillStrings strings = DrillStrings.of(new BoardGameLocalization());
        // The engine points at a path that does not exist; the drill itself comes from the
        // support's overrides below.
        EngineService engine = new EngineService(new EngineSettings(
                new EngineSetup("Engine", Path.of("/no/such/engine"), true, true), null));
        // One drill, white (the user) to move with a mate in one: Qa8.
        EndgameSupport support = new EndgameSupport(GameType.Chess, engine) {
            @Override
            public List<EndgameCategory> categories() {
                return List.of(new EndgameCategory("KQK", "King and queen against king"));
            }

            @Override
            public EndgameDrill generateDrill(EndgameCategory category, Random random) {
                // Black king g8, white king g6, white queen a1, white to move: Qa8 mates along the
                // eighth rank.
                return new EndgameDrill(Position.fromKey(GameType.Chess.definition(), "6k1/8/6K1/8/8/8/8/Q7 w - -"),
                        Side.WHITE);
            }

            @Override
            public boolean madeProgress(Position before, Position after) {
                // Every move counts as progress.
                return true;
            }
        };
        EndgameDrillTrainer trainer = new EndgameDrillTrainer(new DrillRequest(strings, null), GameType.Chess, support,
                new Random(1), key -> { });
        // The user plays white, so the first state lets the user move.
        assertTrue(trainer.start().userMayMove());

        // a1a8 gives the from square then the to square: the queen from a1 to a8.
        DrillState mated = trainer.playMoveText("a1a8");
        // Message kind 1 is a win.
        assertEquals(1, mated.messageKind());
    }
}
