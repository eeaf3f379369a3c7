/*
 * Opens the tournament table window over the session's collection and checks two things. One press
 * of its OK button disposes the frame and answers the open callback. Building the controls twice
 * leaves one view and one model per tab. The first test needs a display, does all Swing work on
 * the event thread and finds the frame by the "Club" title given to the window; the second builds
 * the controls directly, without showing anything.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import ApplicationFramework.UserInterface.Toolkit.Desktop.BootstrapSettings;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The organizer's tournament table: one click on its OK closes it. */
class TournamentTableOkTest {

    @TempDir
    Path home;

    @Test
    void okClosesTheTableWithOneClick() throws Exception {
        // Skipped rather than failed on a machine without a screen.
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        BoardGameApplication application = TestApplication.chess(home);
        // Gives the session a fresh record before the window reads its collection.
        application.session.setRecord(application.session.createRecord());
        TournamentTableWindow table =
                new TournamentTableWindow(application, application.session.collection(), "Club");
        CompletableFuture<Object> answered = new CompletableFuture<>();
        // The open callback completes the future, so the test can wait for the window's answer.
        EventQueue.invokeAndWait(() -> table.open((BootstrapSettings) null, answered::complete));

        // A one-slot array, since the lambda below can assign to an element but not to a local
        // variable.
        Window[] shown = new Window[1];
        EventQueue.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JFrame frame && frame.isShowing() && frame.getTitle().contains("Club")) {
                    shown[0] = frame;
                }
            }
            assertNotNull(shown[0], "the table is shown");
            TestApplication.okButton(shown[0]).doClick();
        });
        // Throws if the window has not answered within ten seconds.
        answered.get(10, TimeUnit.SECONDS);
        // A disposed frame is no longer displayable.
        EventQueue.invokeAndWait(() -> assertFalse(shown[0].isDisplayable(), "the table is closed"));
    }

    @Test
    void aReloadKeepsOneTablePerTabAndTheFirstIsTheShownOne() {
        BoardGameApplication application = TestApplication.chess(home);
        application.session.setRecord(application.session.createRecord());
        TournamentTableWindow table =
                new TournamentTableWindow(application, application.session.collection(), "Club");
        table.createControls();
        int tabs = table.getTableViews().size();
        // A reload builds the controls again: the tables of the first build are gone.
        table.createControls();
        // The counts match those after the first build, so the second build replaced the views and
        // models rather than adding to them.
        assertEquals(tabs, table.getTableViews().size());
        assertEquals(tabs, table.getTableModels().size());
        // The view found by its key in the tab panel is the very instance held first in the list,
        // so the panel shows this build's tables.
        assertSame(table.getTableViews().getFirst(),
                SettingsLayoutCardsTest.find(List.of(table.getTabPanel()), table.getTableViews().getFirst().getKey().toString()));
    }
}
