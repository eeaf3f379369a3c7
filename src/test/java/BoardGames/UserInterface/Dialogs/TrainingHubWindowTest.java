/*
 * Builds the guess card twice from the localization's texts, once for a ten-move game and once for
 * a one-move game, and checks which progress text the card shows.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Commands.Command;

import BoardGamesCore.Settings.BoardGameLocalization;

import org.junit.jupiter.api.Test;

/** The training hub's guess card, with the language file's texts. */
class TrainingHubWindowTest {

    @Test
    void guessCardCountsTheCurrentGamesMoves() {
        BoardGameLocalization loc = new BoardGameLocalization();
        // An anonymous subclass with a plain object as its payload, which is enough for a card to
        // hold.
        Command<?> guess = new Command<>(new Object()) { };
        // With both flags true and a count of ten, the card is available and its progress text
        // includes the count.
        TrainingHubCard card = TrainingHubWindow.buildCard(guess, loc.GUESS_MOVE_TITLE.text(),
                loc.TRAINING_HUB_GUESS_DESCRIPTION.text(), loc.TRAINING_HUB_LOADING.text(),
                loc.TRAINING_HUB_REQUIRES_GAME.text(), loc.TRAINING_HUB_CURRENT_GAME_MOVES.text(), true, true, 10);
        assertTrue(card.isAvailable());
        assertTrue(card.progress().contains("10"), card.progress());
        // The same card for a one-move game shows the requires-game text instead of a count.
        TrainingHubCard oneMove = TrainingHubWindow.buildCard(guess, loc.GUESS_MOVE_TITLE.text(),
                loc.TRAINING_HUB_GUESS_DESCRIPTION.text(), loc.TRAINING_HUB_LOADING.text(),
                loc.TRAINING_HUB_REQUIRES_GAME.text(), loc.TRAINING_HUB_CURRENT_GAME_MOVES.text(), true, true, 1);
        assertEquals(loc.TRAINING_HUB_REQUIRES_GAME.text(), oneMove.progress());
    }
}
