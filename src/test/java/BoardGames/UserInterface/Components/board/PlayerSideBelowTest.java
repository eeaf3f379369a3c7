package BoardGames.UserInterface.Components.board;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameSettings;

import org.junit.jupiter.api.Test;

/** The board turns so that the player's side is at the bottom, whichever side moves first in the game. */
class PlayerSideBelowTest {
    private static int turnFor(GameType<?, ?, ?, ?, ?, ?, ?> type, boolean playerFirst) {
        FileFormat format = new FileFormat(type, RecordFactory.standard(), null, 1);
        BoardGameApplication application = new BoardGameApplication(new String[0], type, format, InlineTaskScope.INLINE);
        BoardGameSettings settings = new BoardGameSettings(type);
        settings.PLAYER_IS_FIRST.set(playerFirst);
        application.settings = settings;
        application.appearance = new BoardGameAppearance();
        return new PlayerFirstOptions(application).getAppearance().getBoardSize();
    }

    @Test
    void blackBelowWhenThePlayerPlaysBlack() {
        assertEquals(0, turnFor(GameType.Chess, true));
        assertEquals(1, turnFor(GameType.Chess, false));
        // Black moves first in checkers: the player who goes first plays Black.
        assertEquals(1, turnFor(GameType.Checkers, true));
        assertEquals(0, turnFor(GameType.Checkers, false));
    }
}
