package BoardGames.UserInterface;

import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;
import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.AppearanceSettings;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.session.control.GameSession;
import CommonLibrary.logging.Logger;
import java.nio.file.Path;

/** The online tests' application: chess, its tasks run inline, with the parts the Online tab reads and a log in the home folder. */
public final class OnlineTestApplication {
    private OnlineTestApplication() {
    }

    public static BoardGameApplication chess(Path home) {
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess, format,
                InlineTaskScope.INLINE);
        application.log = new Logger(home.resolve("test.log"));
        application.localization = new BoardGameLocalization();
        application.logger = application.log;
        application.applicationInfo = GameType.Chess.applicationInfo();
        application.appearanceSettings = new AppearanceSettings();
        application.settings = new BoardGameSettings(GameType.Chess);
        application.session = new GameSession(application);
        application.onlinePlay = new OnlinePlayManager(application.session);
        return application;
    }
}
