/*
 * Exercises the keyboard shortcuts dialog on an application from the shared fixture, using a
 * ShortcutManager loaded from a small file. EditShortcutAction applies a captured key to one
 * shortcut. A free key is rebound at once and fires the dialog's change callback, while a key
 * another command holds is left alone when no window can ask for confirmation. createContent must
 * run before an edit, and running it again replaces the rows that later edits update. A layout
 * test paints the content at the dialog's width and 200 high and checks that the footer ends
 * inside that height.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.shortcuts.Shortcut;
import BoardGames.UserInterface.shortcuts.ShortcutFormatter;
import BoardGames.UserInterface.shortcuts.ShortcutManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Editing a shortcut: a free key is bound at once, a key another command has waits for a yes; the dialog's own buttons are in view. */
class KeyboardShortcutsDialogTest {

    @TempDir
    Path home;

    @Test
    void aFreeKeyIsBoundAndATakenOneIsLeftUntilConfirmed() throws Exception {
        BoardGameApplication application = GuessTheMoveSessionTest.application(home);
        Path file = home.resolve("shortcuts.txt");
        // Two bindings in name=keystroke lines; NewGame is written first, and getFirst below is
        // checked to return it.
        Files.writeString(file, "NewGame=ctrl pressed N\nOpenFile=ctrl pressed O\n");
        application.shortcuts = new ShortcutManager((BoardGamesCore.Settings.BoardGameLocalization) application.localization);
        application.shortcuts.load(file);
        AtomicInteger changes = new AtomicInteger();
        // The callback counts changes, so the test can tell a rebinding from a refused edit.
        KeyboardShortcutsDialog dialog = new KeyboardShortcutsDialog(application, changes::incrementAndGet);
        dialog.createContent();
        Shortcut newGame = application.shortcuts.getShortcuts().getFirst();
        assertEquals("NewGame", newGame.getName());

        // Ctrl+O is OpenFile's: with no window to ask in, nothing changes.
        new EditShortcutAction(dialog, newGame).apply(new ShortcutCaptureResult("ctrl pressed O", false));
        assertEquals("OpenFile", application.shortcuts.commandFor("ctrl pressed O"));
        assertEquals(0, changes.get());

        new EditShortcutAction(dialog, newGame).apply(new ShortcutCaptureResult("ctrl pressed K", false));
        assertEquals("NewGame", application.shortcuts.commandFor("ctrl pressed K"));
        // Moving NewGame to Ctrl+K frees Ctrl+N, so no command answers to it any more; that single
        // change raises the counter to 1.
        assertNull(application.shortcuts.commandFor("ctrl pressed N"));
        assertEquals(1, changes.get());
    }

    @Test
    void theDialogsOwnButtonsStayInViewBelowTheScrolledCards() throws Exception {
        BoardGameApplication application = GuessTheMoveSessionTest.application(home);
        application.shortcuts = new ShortcutManager((BoardGamesCore.Settings.BoardGameLocalization) application.localization);
        List<Widget> content = new KeyboardShortcutsDialog(application, () -> { }).createContent();
        java.awt.EventQueue.invokeAndWait(() -> {
            // An anonymous ContentPane with an instance initializer holds the widgets as one pane;
            // painting into a 1 by 1 image gives the widgets their bounds without the pixels being
            // needed.
            ControlHostPanel host = new ControlHostPanel(new ContentPane(null, null) { { setChildren(content); } });
            host.setSize(KeyboardShortcutsDialog.DIALOG_WIDTH, 200);
            host.paint(new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB).createGraphics());
        });
        // The cards are taller than the dialog: they scroll, and the footer with Reset all and OK
        // follows them within the dialog's height.
        Rect footer = content.getLast().bounds();
        // The footer is the last widget; it must have some height and must end at or before row
        // 200.
        assertTrue(footer.height() > 0 && footer.y() + footer.height() <= 200, footer.toString());
    }

    @Test
    void afterAReloadAnEditShowsInTheRowsInView() throws Exception {
        BoardGameApplication application = GuessTheMoveSessionTest.application(home);
        Path file = home.resolve("shortcuts.txt");
        Files.writeString(file, "NewGame=ctrl pressed N\nOpenFile=ctrl pressed O\n");
        application.shortcuts = new ShortcutManager((BoardGamesCore.Settings.BoardGameLocalization) application.localization);
        application.shortcuts.load(file);
        KeyboardShortcutsDialog dialog = new KeyboardShortcutsDialog(application, () -> { });
        dialog.createContent();
        // A reload builds the content again; the rows now in view are the new ones.
        List<Widget> shown = dialog.createContent();
        Shortcut newGame = application.shortcuts.getShortcuts().getFirst();
        new EditShortcutAction(dialog, newGame).apply(new ShortcutCaptureResult("ctrl pressed K", false));
        // The chord is compared in display form, because that is how the row's labels show it.
        String chord = ShortcutFormatter.toDisplay("ctrl pressed K");
        assertTrue(texts(firstRow(shown)).contains(chord), texts(firstRow(shown)) + " shows " + chord);
    }

    /** The first shortcut row in the content's tree. */
    private static ActionRow firstRow(List<?> controls) {
        // Depth-first over the list: an ActionRow found directly is returned; otherwise each
        // Control's children are searched in order, and null comes back when no row exists
        // anywhere.
        for (Object each : controls) {
            if (each instanceof ActionRow row) {
                return row;
            }
            if (each instanceof Control control) {
                ActionRow inner = firstRow(control.getChildren());
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** The texts the row's parts show. */
    private static List<String> texts(ActionRow row) {
        // Only the row's Label parts contribute text; its other parts are skipped.
        return row.getChildren().stream()
                .filter(part -> part instanceof ApplicationFramework.UserInterface.Toolkit.Controls.Label)
                .map(part -> ((ApplicationFramework.UserInterface.Toolkit.Controls.Label) part).getText())
                .toList();
    }
}
