/*
 * Loads two chess puzzles as one record in Puzzle mode and follows the puzzle page through the
 * controller's pages. The page must name puzzle 1 first, then puzzle 2 after the toolbar action,
 * with its three solution half-moves hidden. A wrong move is refused and leaves the position
 * alone. A right move, followed by continueSolution, must republish the page with the first two
 * half-moves revealed and the last still hidden.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.MoveResult;
import BoardGamesCore.PlayMode;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.session.control.GameSession;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** In Puzzle mode the puzzle page follows the puzzle shown and the solution as it is played. */
class PuzzlePageTest {

    /**
     * Puzzle 2's solution Ra7 Kf8 Rb8# is three half-moves, which is why its page lists three
     * lines.
     */
    private static final String PUZZLES = """
            [Game "chess"]
            [Puzzle "1"]
            [Start "6k1/5ppp/8/8/8/8/5PPP/R5K1 w - -"]
            [Line "main"]
            1. Ra8# 1-0

            [Game "chess"]
            [Puzzle "2"]
            [Start "4k3/8/8/8/8/8/1R6/R3K3 w - -"]
            [Line "main"]
            1. Ra7 Kf8 2. Rb8# 1-0
            """;

    @TempDir
    Path home;

    @Test
    void theNextPuzzleAndARightMoveRebuildThePage() throws Exception {
        BoardGameApplication application = TestApplication.chess(home);
        BoardGameSettings settings = application.settings;
        GameSession session = application.session;
        FileFormat format = application.fileFormat;
        List<Object> shown = new CopyOnWriteArrayList<>();
        // Records the first argument of each showPanel call; every method of the fake returns
        // null.
        FailureReporter feed = (FailureReporter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {FailureReporter.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showPanel")) {
                        shown.add(args[0]);
                    }
                    return null;
                });
        PositionListener previews = (PositionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PositionListener.class}, (proxy, method, args) -> null);
        PlayAnalyseController controller = PlayAnalyseController.create(application, feed, previews);
        // Both puzzles are parsed into one record before the mode is set.
        session.setRecord(format.parseGame(PUZZLES, null));
        settings.MODE.set(PlayMode.PUZZLE);
        // Puzzle 1 must show first, and its headline must end with its number.
        session.loadPuzzle(1);
        assertTrue(controller.getPages().view().puzzleInfo().headline().endsWith(" 1"));

        // The toolbar's next game: the page is published again and names the new puzzle.
        shown.clear();
        // The toolbar's action, which the test expects to move on to puzzle 2.
        session.runToolkitAction();
        assertTrue(shown.contains(controller.getPages()), "the puzzle page was not rebuilt");
        PuzzleInfo puzzle = controller.getPages().view().puzzleInfo();
        assertTrue(puzzle.headline().endsWith(" 2"), puzzle.headline());
        // Each of the three half-moves of puzzle 2 starts hidden as "?".
        assertEquals(List.of("?", "?", "?"), puzzle.solutionLines());

        // A wrong move is refused and reveals nothing; the right one is played with its reply.
        Move wrong = move(settings, session, "Rb7");
        // Rb7 is parsed in the start position but is not the solution, so it must be refused
        // without playing anything: the position index stays 0.
        assertEquals(MoveResult.INCORRECT, session.checkSolution(wrong));
        assertEquals(0, session.positionIndex());
        shown.clear();
        Move right = move(settings, session, "Ra7");
        assertEquals(MoveResult.CORRECT, session.checkSolution(right));
        // Plays the expected reply, so the page must now reveal a7 and f8 and keep the mate still
        // hidden.
        session.continueSolution();
        assertTrue(shown.contains(controller.getPages()), "the puzzle page did not follow the move");
        List<String> solution = controller.getPages().view().puzzleInfo().solutionLines();
        assertEquals("?", solution.get(2));
        assertTrue(solution.get(0).endsWith("a7") && solution.get(1).endsWith("f8"), solution.toString());
    }

    /**
     * Parses move text with the move format currently set, against the session's current position.
     */
    private static Move move(BoardGameSettings settings, GameSession session, String text) throws Exception {
        return settings.MOVE_FORMAT.get().parse(text, session.position());
    }
}
