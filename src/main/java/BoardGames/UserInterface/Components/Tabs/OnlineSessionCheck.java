package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.OnlinePlay.Availability;

/**
 * A session counts as open exactly while the application holds the account the online tab signs
 * in with (the user signed in); the field is checked on each call.
 */
final class OnlineSessionCheck implements Availability {

    private final BoardGameApplication application;

    OnlineSessionCheck(BoardGameApplication application) {
        this.application = application;
    }

    @Override
    public boolean isSessionOpen() {
        return application.account != null;
    }

}
