/*
 * Registers a listener on an archive SearchAction and checks that onArchiveLoaded notifies it
 * once, with the action's enabled state.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.TestApplication;

import ApplicationFramework.UserInterface.Commands.EnablementListener;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.GameLocation;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The archive search tells the controls that show it (the toolbar's button among them) when the archive has loaded. */
class SearchFollowsArchiveTest extends HomeFolderTest {

    @Test
    void theLoadedArchiveReachesTheCommandsObservers() {
        BoardGameApplication application = TestApplication.chess(home);
        application.config = new GameLocation(GameType.Chess);
        SearchAction search = new SearchAction(application, true);
        List<Boolean> heard = new ArrayList<>();
        // The cast gives the method reference the EnablementListener type.
        search.addObserver((EnablementListener) heard::add);
        // Anything heard while the observer was being added is dropped, so only the load's
        // notification is counted.
        heard.clear();
        search.onArchiveLoaded();
        // Exactly one notification must arrive, carrying the value isEnabled now returns.
        assertEquals(List.of(search.isEnabled()), heard);
    }
}
