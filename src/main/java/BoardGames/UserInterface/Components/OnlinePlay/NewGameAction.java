package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.Consumer;

/** The lobby's new-game card: asks the lobby view's commands to create a table. */
final class NewGameAction implements Consumer<CardEvent> {

    private final OnlineLobbyView view;

    NewGameAction(OnlineLobbyView view) {
        this.view = view;
    }

    @Override
    public void accept(CardEvent event) {
        view.onDismissRequested();
    }
}
