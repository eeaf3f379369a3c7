/*
 * Each test pastes text through a paste action's applyPaste, with the text passed directly, and
 * reads the record's line names, move counts, ply or game count. The game d4 d5 c4 is shown at ply
 * 2, so paste variant and paste moves are seen to act at different places: a variant branches at
 * the current ply, while pasted moves go on from the line's end.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;
import BoardGames.UserInterface.clipboard.ClipboardService;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.GameLocation;
import BoardGamesCore.session.control.GameSession;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Paste game, paste variant and paste moves; the latter two on the game shown one move before its end (1. d4 d5, then 2. c4). */
class PasteCommandsTest {

    @TempDir
    Path home;

    private BoardGameApplication application;

    /**
     * The last move is ply 3 (after c4), and one step back leaves ply 2, after 1. d4 d5.
     */
    @BeforeEach
    void showTheSecondMove() {
        application = TestApplication.chess(home);
        FileFormat format = application.fileFormat;
        application.menu = new MenuCommands();
        application.clipboard = new ClipboardService(application);
        application.session.start(null, format.parseGame("[Game \"chess\"]\n[Line \"main\"]\nd4 d5 c4 *\n", null));
        new NextAction(application).execute();            // last move
        new ToolkitYActionCommand(application).execute(); // previous move
    }

    @Test
    void aVariantStartsWhereThePlayerStands() {
        GameSession session = application.session;
        // The variant branches at ply 2, so d4 d5 Nf3 Nf6 ends at 4 in "variation 1", while main
        // keeps its 3 plies.
        new PasteVariantAction(application).applyPaste(session.getRecordSummary(), session.getCurrentPosition(), 0,
                "Nf3 Nf6", null);
        assertEquals(List.of("main", "variation 1"), session.getRecordSummary().pathNames());
        assertEquals(4, session.getRecordSummary().lastMoveNumber("variation 1"));
        assertEquals(3, session.getRecordSummary().lastMoveNumber("main"));
    }

    @Test
    void pastedMovesGoOnAtTheEndOfTheLine() {
        GameSession session = application.session;
        // The moves go after c4 although ply 2 is shown: 3 plus 2 gives 5, and the session moves
        // on to ply 5.
        new PasteMovesAction(application, application.fileFormat).applyPaste(session.getRecordSummary(),
                session.getLineKey(), 0, "e6 Nc3", null);
        assertEquals(List.of("main"), session.getRecordSummary().pathNames());
        assertEquals(5, session.getRecordSummary().lastMoveNumber("main"));
        assertEquals(5, session.getPly());
    }

    @Test
    void bothPastedGamesAreAdded() {
        GameSession session = application.session;
        application.config = new GameLocation(GameType.Chess);
        // size counts the games in the current record, so two pasted games raise it by two.
        int before = session.currentRecord().size();
        new PasteGameAction(application).applyPaste(0, session.currentRecord(),
                "[Game \"chess\"]\n[Line \"main\"]\ne4 *\n\n[Game \"chess\"]\n[Line \"main\"]\nc4 *\n", null);
        assertEquals(before + 2, session.currentRecord().size());
    }
}
