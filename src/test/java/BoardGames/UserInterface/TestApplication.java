package BoardGames.UserInterface;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.session.control.GameSession;
import CommonLibrary.logging.Logger;
import java.nio.file.Path;

/** The tests' chess application: its tasks run inline, with settings, texts, a session and a log in the home folder. */
public final class TestApplication {
    private TestApplication() {
    }

    public static BoardGameApplication chess(Path home) {
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess, format,
                InlineTaskScope.INLINE);
        application.log = new Logger(home.resolve("test.log"));
        application.settings = new BoardGameSettings(GameType.Chess);
        application.localization = new BoardGameLocalization();
        application.session = new GameSession(application);
        return application;
    }
}
