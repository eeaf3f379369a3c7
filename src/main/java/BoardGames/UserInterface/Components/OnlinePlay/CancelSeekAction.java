package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.LongConsumer;

/** The cancel button of one of the user's own seeks: asks the lobby view's commands to cancel it. */
final class CancelSeekAction implements LongConsumer {

    private final OnlineLobbyView view;

    CancelSeekAction(OnlineLobbyView view) {
        this.view = view;
    }

    @Override
    public void accept(long seekId) {
        view.onCancelRequested(seekId);
    }
}
