/*
 * Drives the position setup dialog on the shared fixture with a chess GameLocation. The first test
 * works through PositionSetupBoardHost: every square is highlighted as a drop target, a click
 * empties a square, and a drop places the palette's selected piece. The second test needs a
 * display. It opens the dialog on the event thread, clicks the turn selector through the hosting
 * panel, presses OK, and then waits for the position handed to the answer callback.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.RadioGroup;
import ApplicationFramework.UserInterface.Toolkit.Desktop.BootstrapSettings;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.GameLocation;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Position setup: every square of the setup board takes the palette's piece; a click only clears. */
class PositionSetupPlacementTest {

    @TempDir
    Path home;

    @Test
    void aDropPlacesTheSelectedPieceAndAClickClearsTheSquare() {
        BoardGameApplication application = GuessTheMoveSessionTest.application(home);
        application.config = new GameLocation(GameType.Chess);
        PositionSetupDialog dialog = new PositionSetupDialog(application, GameType.Chess.getInitialPosition());
        dialog.createContent();
        PositionSetupBoardHost host = new PositionSetupBoardHost(dialog, GameType.Chess);

        // Every square is a drop target, so the board hands clicks and drops on to the dialog; a
        // click (not a drop) only clears the square.
        for (int square = 1; square <= 64; square++) {
            assertTrue(host.isCellHighlighted(square));
            // Clicking each of the 64 squares of the initial position clears it, which leaves no
            // pieces on the board.
            host.placePiece(square, true);
        }
        assertEquals(0, dialog.position.pieces().length);

        // A drop places the palette's selected piece (its first, a white one).
        host.placePiece(28, false);
        // Square 36 is never dropped on, so it stays empty; only 28 and 37 receive the piece.
        host.placePiece(37, false);
        assertTrue(dialog.position.hasPieceAt(28));
        assertFalse(dialog.position.hasPieceAt(36));
    }

    @Test
    void theTurnPickedOnTheSelectorIsTheResultsSideToMove() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        BoardGameApplication application = GuessTheMoveSessionTest.application(home);
        application.config = new GameLocation(GameType.Chess);
        PositionSetupDialog dialog = new PositionSetupDialog(application, GameType.Chess.getInitialPosition());
        CompletableFuture<Position<?, ?, ?>> answered = new CompletableFuture<>();
        // The dialog opens with no bootstrap settings and completes the future with the position
        // that is chosen.
        EventQueue.invokeAndWait(() -> dialog.open((BootstrapSettings) null, answered::complete));

        // The player clicks Black, the selector's first option, then OK.
        EventQueue.invokeAndWait(() -> {
            RadioGroup turn = (RadioGroup) find(dialog.getContent(), "turn");
            for (Window window : Window.getWindows()) {
                // Every open window is checked; only one that is showing, holds a control panel
                // and has an OK button receives the clicks.
                ControlHostPanel panel = window.isShowing() ? panel(window) : null;
                if (panel != null && TestApplication.okButton(window) != null) {
                    // Two pixels in from the selector's top-left corner lands on its first option.
                    int x = turn.bounds().x() + 2;
                    int y = turn.bounds().y() + 2;
                    for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                        // A press followed by a release on the panel, with button 1 and a click
                        // count of one, makes a full click on the option.
                        panel.dispatchEvent(new MouseEvent(panel, id, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1));
                    }
                    TestApplication.okButton(window).doClick();
                }
            }
        });
        // Waits up to 10 seconds for the answer; get throws a TimeoutException if OK never
        // completes the future.
        assertTrue(answered.get(10, TimeUnit.SECONDS).isBlackToMove());
    }

    /** The control whose key ends with the name, in the control's tree. */
    private static Control find(Control control, String name) {
        // Depth-first: returns this control if its key ends with the name, otherwise the first
        // match among its children in order, otherwise null.
        if (control.getKey() != null && control.getKey().toString().endsWith(name)) {
            return control;
        }
        for (Control child : control.getChildren()) {
            Control inner = find(child, name);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The panel that shows the window's controls. */
    private static ControlHostPanel panel(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof ControlHostPanel panel) {
                return panel;
            }
            // A nested container is searched the same way, and the first panel found depth-first
            // is returned.
            if (child instanceof Container inner && panel(inner) != null) {
                return panel(inner);
            }
        }
        return null;
    }
}
