package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;

/** Where the events section's messages go: the hint line of the application's window. */
final class MessageTarget implements MessageDestination {
    private final BoardGameApplication application;

    MessageTarget(BoardGameApplication application) {
        this.application = application;
    }

    @Override
    public void deliver(String text) {
        application.showMessage(text);
    }
}
