/*
 * Builds a main-window shell by hand and checks which control each Windows menu command asks the
 * focus for. shell() wires the application's settings, texts, logger and commands, runs its setup,
 * and assembles the default shell. It then makes the active view a window that records the id of
 * every focus request's target and completes the request at once. Each test runs one command and
 * expects exactly one recorded request: the board view, or the moves tab's table control.
 */
package BoardGames.UserInterface.repertoire;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BoardGames.UserInterface.HomeFolderTest;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentLifecycle;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlWindow;
import ApplicationFramework.UserInterface.Toolkit.Controls.Execution;
import ApplicationFramework.UserInterface.Toolkit.Controls.GestureState;
import ApplicationFramework.UserInterface.Toolkit.Controls.FocusRequest;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;
import BoardGames.UserInterface.commands.MenuCommands;
import BoardGames.UserInterface.commands.OpenPanelAction;
import BoardGames.UserInterface.commands.OpenTabCommand;
import BoardGames.UserInterface.Components.Tabs.SideTab;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.GameLocation;
import CommonLibrary.logging.Logger;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Windows > Board and Windows > Moves ask the main window to move the keyboard focus to the board and to the move list. */
class WindowsBoardFocusTest extends HomeFolderTest {

    private BoardGameApplication application;
    /**
     * Ids of the requested focus targets, in the order they were submitted.
     */
    private final List<Object> asked = new ArrayList<>();

    /** The main window's shell, with a window that records the controls the focus is asked for. */
    private BoardShell shell() {
        // No file is opened, and the instance initializer copies the bundled install content into
        // the home folder once the base constructor has run.
        application = new BoardGameApplication(new String[] {"chess"}, GameType.Chess,
                (Path) null, InlineTaskScope.INLINE) {
            {
                installContent();
            }
        };
        // One logger serves every name the program reads it by, so whichever name the code uses
        // finds it.
        application.log = application.logger = application.deferredActions = new Logger(home.resolve("test.log"));
        application.config = application.location = application.gameLocation = new GameLocation(GameType.Chess);
        application.settings = new BoardGameSettings(GameType.Chess);
        application.localization = new BoardGameLocalization();
        application.appearance = new BoardGameAppearance();
        MenuCommands commands = new MenuCommands();
        application.menu = application.commands = application.commandManager = application.menuCommands = application.menus = commands;
        // onSetup runs only after every field it may read has been assigned.
        application.onSetup();
        BoardShell shell = new BoardShell(application,
                BoardGames.UserInterface.Components.SystemInformationSampler.createSchedule(), BoardShell.defaultOperations());
        application.setShell(shell);
        shell.assembleDefault();
        // The recording window is installed after the shell is assembled, so the commands' focus
        // requests reach it.
        shell.focusController.setActiveView(new ControlWindow() {
            public ContentLifecycle state() {
                return ContentLifecycle.SHOWN;
            }

            public GestureState inputState() {
                return GestureState.IDLE;
            }

            // The target is recorded by its semantic id, and the returned execution is already
            // complete, so any caller waiting on it goes on at once.
            public Execution submit(FocusRequest request) {
                asked.add(((SemanticNode) request.target()).id());
                Execution run = new Execution();
                run.complete();
                return run;
            }
        });
        return shell;
    }

    @Test
    void windowsBoardAsksTheFocusForTheBoard() {
        BoardShell shell = shell();

        new OpenPanelAction(application).run();

        // Exactly one request is expected, and its target is the board view.
        assertEquals(List.of(shell.focusController.getBoardFocus().getView()), asked);
    }

    @Test
    void windowsMovesAsksTheFocusForTheMoveListNotThePlayers() {
        BoardShell shell = shell();

        new OpenTabCommand(application, SideTab.MOVES).run();

        // The target is the moves tab's table control rather than the players part of that tab.
        assertEquals(List.of(shell.focusController.getMovesPanel().getTab().tableControl()), asked);
    }
}
