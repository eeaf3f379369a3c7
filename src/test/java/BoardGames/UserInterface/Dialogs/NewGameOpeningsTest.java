package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.LabelStyle;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Every game can start a new game from its go as you please start: chess beside its named openings. */
class NewGameOpeningsTest {
    @Test
    void everyGameOffersItsPlainStart() {
        for (GameType<?, ?, ?, ?, ?, ?, ?> type : List.of(GameType.Chess, GameType.Checkers, GameType.Draughts,
                GameType.Othello, GameType.Xiangqi)) {
            assertTrue(NewGameDialog.hasOpenings(type), type.key());
            assertEquals(1, NewGameDialog.openingsFor(type, LabelStyle.GAYP).size(), type.key());
        }
    }
}
