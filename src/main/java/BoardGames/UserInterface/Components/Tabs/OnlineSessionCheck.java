package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.OnlinePlay.Availability;

/**
 * A session counts as open exactly while the application's onlineSession field is non-null; the
 * field is checked on each call.
 */
final class OnlineSessionCheck implements Availability {

    private final BoardGameApplication application;

    OnlineSessionCheck(BoardGameApplication application) {
        this.application = application;
    }

    @Override
    public boolean isSessionOpen() {
        return application.isConnected();
    }

}
