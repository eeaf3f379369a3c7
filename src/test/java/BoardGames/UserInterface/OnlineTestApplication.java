package BoardGames.UserInterface;

import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.AppearanceSettings;
import java.nio.file.Path;

/** The online tests' application: chess, its tasks run inline, with the parts the Online tab reads and a log in the home folder. */
public final class OnlineTestApplication {
    private OnlineTestApplication() {
    }

    public static BoardGameApplication chess(Path home) {
        BoardGameApplication application = TestApplication.chess(home);
        application.logger = application.log;
        application.applicationInfo = GameType.Chess.applicationInfo();
        application.appearanceSettings = new AppearanceSettings();
        application.onlinePlay = new OnlinePlayManager(application.session);
        return application;
    }
}
