package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.Consumer;

/** Runs the new-challenge action whenever its card is activated, however it was activated. */
final class ActionRunnable implements Consumer<CardEvent> {
    private final Runnable action;

    ActionRunnable(Runnable action) {
        this.action = action;
    }

    @Override
    public void accept(CardEvent event) {
        action.run();
    }
}
