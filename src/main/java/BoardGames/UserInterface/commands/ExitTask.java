package BoardGames.UserInterface.commands;

import BoardGamesCore.OpeningBook.Opening;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Ends the new-game dialog opened after a game was abandoned: the opening chosen there starts the
 * new game with the side chosen there; a dialog closed without a choice starts nothing. The
 * dialog chooses no strength, so the new game has none set, as after a reset.
 */
final class ExitTask implements Consumer<Opening> {
    private final NewGameAction owner;

    ExitTask(NewGameAction owner) {
        this.owner = Objects.requireNonNull(owner, "owner");
    }

    @Override
    public void accept(Opening opening) {
        if (opening != null) {
            owner.startFromOpening(opening, null);
        }
    }
}
