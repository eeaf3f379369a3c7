/*
 * Checks that the level box of a freshly built board view selects the level held by the LEVEL
 * setting. A GameSelectorModel is made over a chess application and a CommandCatalogue with no
 * commands; after each change to the setting, BoardViewFactory.createBoardView builds a new
 * summary whose selectedLevel indexes its levels list. The timed level is compared by caption, and
 * one level of each other kind by id.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;
import BoardGames.UserInterface.commands.CommandCatalogue;
import BoardGames.UserInterface.repertoire.MainWindowFeed;

import BoardGamesCore.Engine.Levels.LevelType;
import BoardGamesCore.Engine.Levels.MoveLimit;
import BoardGamesCore.Engine.Levels.Strength;
import BoardGamesCore.Engine.Levels.TimeControl;
import BoardGamesCore.Engine.Levels.TournamentType;
import BoardGamesCore.Settings.BoardGameSettings;

import java.lang.reflect.Constructor;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The toolbar's level box shows the level the Level menu chose, of every kind. */
class LevelBoxShowsChosenLevelTest {
    @TempDir
    Path home;

    @Test
    void theLevelBoxSelectsTheChosenLevel() throws Exception {
        BoardGameApplication application = TestApplication.chess(home);
        BoardGameSettings settings = application.settings;
        // No command is run here: a catalogue of no commands.
        Constructor<CommandCatalogue> empty = CommandCatalogue.class.getDeclaredConstructor(List.class,
                List.class, List.class, MainWindowFeed.class, BoardGameApplication.class);
        // setAccessible lets newInstance call the constructor whatever its access.
        empty.setAccessible(true);
        // Three empty lists and a null feed give a catalogue holding nothing to run.
        GameSelectorModel model = new GameSelectorModel(application,
                empty.newInstance(List.of(), List.of(), List.of(), null, application));

        settings.LEVEL.set(TimeControl.TIMED_5S);
        // A new board view is built after each set, so the summary reflects the setting at that
        // moment.
        BoardSummary summary = BoardViewFactory.createBoardView(model).summary();
        assertEquals("5 seconds a move", summary.levels().get(summary.selectedLevel()).caption());
        for (LevelType level : List.of(MoveLimit.FIXED_9, Strength.PRO, TournamentType.BLITZ)) {
            settings.LEVEL.set(level);
            summary = BoardViewFactory.createBoardView(model).summary();
            // The chosen level's id must equal the id of the selected entry; the level's toString
            // names it in any failure.
            assertEquals(((BoardGamesCore.Engine.levels.LevelType) level).getId(),
                    summary.levels().get(summary.selectedLevel()).id(), level.toString());
        }
    }
}
