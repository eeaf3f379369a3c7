package BoardGames.UserInterface;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

import java.util.Objects;

/**
 * The answer to the game-over message of play mode: once the player has read who won, the
 * application leaves play mode for Organize mode.
 */
final class GameOverDialog implements MessageAnswer {
    private final ApplicationFacadeApi operations;

    GameOverDialog(final ApplicationFacadeApi operations) {
        this.operations = Objects.requireNonNull(operations, "operations");
    }

    @Override
    public void onAnswer(final int buttonIndex) {
        operations.showOrganize();
    }
}
