package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameLocalization;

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
        EndgameDrillRequests requests = new EndgameDrillRequests(trainer, Runnable::run);

        DrillState opened = requests.fetch(0L, EndgameDrillRequests.OPEN, 0).toCompletableFuture().join();
        assertEquals(1L, opened.id());
        assertEquals("Choose an endgame to practise.", opened.text());
        assertEquals(3, opened.style());
        assertFalse(opened.hintEnabled());
        assertFalse(opened.newPositionEnabled());

        // Kind 2 is the next drill, confirmed against the state the window saw.
        DrillState next = requests.fetch(opened.id(), 2, 0).toCompletableFuture().join();
        assertEquals(2L, next.id());
        assertSame(next, requests.fetch(opened.id(), 2, 0).toCompletableFuture().join());
    }
}
