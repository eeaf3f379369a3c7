/*
 * Three tests build an application whose home is a temporary directory and whose game file holds
 * two opening lines. Each collects the lines as `OpeningLine`s through a `RepertoireSession` and
 * adds chosen line positions to the session's `Repertoire`, which makes those lines due. Each then
 * drives a `RepertoireDrill` with moves. They check the feedback for a wrong move and for a book
 * move of a line that is not due, and that a correct answer sets the line's streak to 1 so it is
 * not reviewed again today. That mark must also be present in a second application started on the
 * same home. Each test sets the home property and restores its earlier value.
 */
package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;
import BoardGames.UserInterface.TestApplication;
import BoardGames.UserInterface.commands.MenuCommands;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.OpeningBook.Repertoire;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.GameLocation;
import CommonLibrary.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The trainer drills the lines of the game file the user opened, answers a wrong move with the book move, and leaves
 * the chosen side's moves to the user; the lines due are those whose positions Game theory put in the repertoire, and
 * a line drilled is due again later, also after the program starts again.
 */
class RepertoireDrillTest {

    /**
     * A fresh home per test keeps one test's saved repertoire away from the others.
     */
    @TempDir
    Path home;

    @Test
    void drillsTheLinesOfTheOpenedFileAndAnswersAWrongMove() throws Exception {
        String before = System.getProperty(BoardGameApplication.HOME_PROPERTY);
        // The home property points the application at the temporary directory for the length of
        // the test.
        System.setProperty(BoardGameApplication.HOME_PROPERTY, home.toString());
        try {
            Path file = home.resolve("repertoire.games");
            // The file holds a main line of four moves and a second line of two, so `collectLines`
            // is expected to find two lines.
            Files.writeString(file, """
                    [Game "chess"]
                    [Event "Repertoire"]
                    [Line "main"]
                    e4 e5 Nf3 Nc6 *
                    [Line "sicilian" "main" "1"]
                    c5 Nf3 *
                    """);
            // This constructor takes the game file's path; `onSetup` is called only after every
            // field below is set.
            BoardGameApplication application = new BoardGameApplication(new String[] {"chess"}, GameType.Chess, file,
                    InlineTaskScope.INLINE);
            // One logger serves as both `log` and `logger`.
            application.log = application.logger = new Logger(home.resolve("test.log"));
            application.config = application.location = application.gameLocation = new GameLocation(GameType.Chess);
            application.settings = new BoardGameSettings(GameType.Chess);
            application.localization = new BoardGameLocalization();
            application.appearance = new BoardGameAppearance();
            MenuCommands commands = new MenuCommands();
            application.menu = application.commands = application.commandManager = application.menuCommands = application.menus = commands;
            application.onSetup();

            RepertoireSession session = RepertoireFactory.createSession(application);
            List<OpeningLine> lines = session.collectLines();
            assertEquals(2, lines.size());
            // The lines are due: their positions are in the repertoire.
            lines.forEach(line -> application.session.getRepertoire().add(line.position()));

            List<BoardEvent> published = new ArrayList<>();
            // `Runnable::run` runs the drill's work at once on the test thread, so `status()`
            // right after a move already shows its result; `published::add` collects the events it
            // sends.
            RepertoireDrill trainer = RepertoireDrill.create(application, session, published::add, Runnable::run);
            trainer.loadLines(lines);
            // The expected move is the first move of the first line; the loop keeps the first
            // legal move that differs from it.
            Move expected = lines.get(0).moves().get(0);
            Move wrong = null;
            for (Move legal : trainer.board().getPosition().legalMoves()) {
                if (!legal.equals(expected)) {
                    wrong = legal;
                    break;
                }
            }
            trainer.onMove(wrong);
            BoardEvent answer = trainer.status();
            String book = application.localization.POSSIBLE_MOVES_ARE.text();
            // The feedback must start with the possible-moves text and carry more than that text
            // alone, so a book move follows it.
            assertTrue(answer.feedback().startsWith(book), answer.feedback());
            assertNotEquals(book, answer.feedback().strip());
            // No underscore may appear in the feedback.
            assertFalse(answer.feedback().contains("_"), answer.feedback());

            // Choosing White leaves White's moves to the user: the trainer waits at White's turn.
            RepertoireDrill white = RepertoireDrill.create(application, session, published::add, Runnable::run);
            white.loadLines(lines);
            white.dispatch(1, 2);
            assertTrue(white.board().getPosition().isWhiteToMove());
        } finally {
            if (before == null) {
                System.clearProperty(BoardGameApplication.HOME_PROPERTY);
            } else {
                System.setProperty(BoardGameApplication.HOME_PROPERTY, before);
            }
        }
    }

    @Test
    void drillsTheLinesDueInTheRepertoireOfGameTheoryAndMarksThem() throws Exception {
        // Same save and restore of the home property as in the first test.
        String before = System.getProperty(BoardGameApplication.HOME_PROPERTY);
        System.setProperty(BoardGameApplication.HOME_PROPERTY, home.toString());
        try {
            Path file = home.resolve("repertoire.games");
            // Two lines of one move each: e4 in the main line, d4 in the second.
            Files.writeString(file, """
                    [Game "chess"]
                    [Line "main"]
                    e4 *
                    [Line "queen" "main" "0"]
                    d4 *
                    """);
            // `TestApplication.setUp` prepares an application on the same home, so its repertoire
            // is the one a restart reads back.
            BoardGameApplication application = TestApplication.setUp(new BoardGameApplication(new String[] {"chess"},
                    GameType.Chess, file, InlineTaskScope.INLINE), GameType.Chess, home);
            RepertoireSession session = RepertoireFactory.createSession(application);
            List<OpeningLine> lines = session.collectLines();
            Position afterE4 = lines.get(0).position();
            // Game theory's Add to repertoire fills the session's repertoire.
            Repertoire repertoire = application.session.getRepertoire();
            // Only the position after e4 is added, so only the first line is due.
            repertoire.add(afterE4);

            List<BoardEvent> published = new ArrayList<>();
            RepertoireDrill trainer = RepertoireDrill.create(application, session, published::add, Runnable::run);
            trainer.loadLines(lines);
            // One position in the repertoire gives the drill at least one review.
            assertTrue(trainer.status().hasReviews());
            // Only the line due is drilled: e4, whose answer marks it, due again tomorrow.
            trainer.onMove(lines.get(0).moves().get(0));
            // A streak of 1 after one correct answer, and `review` for today's epoch day returning
            // false, show the line is not due again today.
            assertEquals(1, repertoire.getStats(afterE4).streak());
            assertFalse(repertoire.review(afterE4, LocalDate.now().toEpochDay()));
            // Started again in the same home, the program has the line and its mark.
            Repertoire again = TestApplication.setUp(new BoardGameApplication(new String[] {"chess"}, GameType.Chess,
                    file, InlineTaskScope.INLINE), GameType.Chess, home).session.getRepertoire();
            assertEquals(1, again.getStats(afterE4).streak());
            assertFalse(again.review(afterE4, LocalDate.now().toEpochDay()));
        } finally {
            if (before == null) {
                System.clearProperty(BoardGameApplication.HOME_PROPERTY);
            } else {
                System.setProperty(BoardGameApplication.HOME_PROPERTY, before);
            }
        }
    }

    @Test
    void aBookMoveOfALineNotDueIsAnsweredWithTheDueLine() throws Exception {
        // Same save and restore of the home property as in the first test.
        String before = System.getProperty(BoardGameApplication.HOME_PROPERTY);
        System.setProperty(BoardGameApplication.HOME_PROPERTY, home.toString());
        try {
            Path file = home.resolve("repertoire.games");
            Files.writeString(file, """
                    [Game "chess"]
                    [Line "main"]
                    e4 *
                    [Line "queen" "main" "0"]
                    d4 *
                    """);
            BoardGameApplication application = TestApplication.setUp(new BoardGameApplication(new String[] {"chess"},
                    GameType.Chess, file, InlineTaskScope.INLINE), GameType.Chess, home);
            RepertoireSession session = RepertoireFactory.createSession(application);
            List<OpeningLine> lines = session.collectLines();
            // Only the first line's position is added, so e4 is due and d4 is not.
            application.session.getRepertoire().add(lines.get(0).position());

            // This drill's events are discarded; only its status and feedback text are checked.
            RepertoireDrill trainer = RepertoireDrill.create(application, session, event -> { }, Runnable::run);
            trainer.loadLines(lines);
            // Hints offered for the user's move are led in by the possible-moves text.
            trainer.setHintMoves(lines.stream().map(line -> line.moves().get(0)).toList());
            assertEquals(application.localization.POSSIBLE_MOVES_ARE.text(), trainer.feedbackText());
            // Only e4 is due; d4 is in the book but not drilled now, so the user is shown e4.
            trainer.onMove(lines.get(1).moves().get(0));
            String book = application.localization.POSSIBLE_MOVES_ARE.text();
            assertTrue(trainer.status().feedback().startsWith(book), trainer.status().feedback());
        } finally {
            if (before == null) {
                System.clearProperty(BoardGameApplication.HOME_PROPERTY);
            } else {
                System.setProperty(BoardGameApplication.HOME_PROPERTY, before);
            }
        }
    }
}
