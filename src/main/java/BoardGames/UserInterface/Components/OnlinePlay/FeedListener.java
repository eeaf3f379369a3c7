package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.LongConsumer;

/** The lobby feed's row action: opening a row joins that table. */
final class FeedListener implements LongConsumer {

    private final OnlineLobbyView view;

    FeedListener(OnlineLobbyView view) {
        this.view = view;
    }

    @Override
    public void accept(long tableId) {
        view.onJoinRequested(tableId);
    }
}
