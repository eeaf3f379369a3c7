package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.LabelStyle;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The games without named openings start a new game from their go as you please start. */
class NewGameOpeningsTest {
    @Test
    void everyOtherGameOffersItsPlainStart() {
        for (GameType<?, ?, ?, ?, ?, ?, ?> type : List.of(GameType.Checkers, GameType.Draughts, GameType.Othello,
                GameType.Xiangqi)) {
            assertTrue(NewGameDialog.hasOpenings(type), type.key());
            assertEquals(1, NewGameDialog.openingsFor(type, LabelStyle.GAYP).size(), type.key());
        }
    }
}
