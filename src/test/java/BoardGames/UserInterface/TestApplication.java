package BoardGames.UserInterface;

import BoardGames.UserInterface.commands.MenuCommands;
import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.GameLocation;
import BoardGamesCore.session.control.GameSession;
import CommonLibrary.logging.Logger;
import java.nio.file.Path;

/** The tests' chess application: its tasks run inline, with settings, texts, a session and a log in the home folder. */
public final class TestApplication {
    private TestApplication() {
    }

    public static BoardGameApplication chess(Path home) {
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        return chess(new BoardGameApplication(new String[0], GameType.Chess, format, InlineTaskScope.INLINE), home);
    }

    /** Gives an application (of a test's own kind, or of another game) the log, settings, texts and session of {@link #chess(Path)}. */
    public static BoardGameApplication chess(BoardGameApplication application, Path home) {
        application.log = new Logger(home.resolve("test.log"));
        application.settings = new BoardGameSettings(application.gameType);
        application.localization = new BoardGameLocalization();
        application.session = new GameSession(application);
        return application;
    }

    /** The application of the game type as the start sets it up, with the content that comes with the program installed in the home folder. */
    public static BoardGameApplication installed(GameType type, Path home) {
        return setUp(new BoardGameApplication(new String[] {type.key()}, type, (Path) null, InlineTaskScope.INLINE) {
            {
                installContent();
            }
        }, type, home);
    }

    /** Gives the application its log, folders, settings, texts, appearance and menus for the game type, and runs its setup. */
    public static BoardGameApplication setUp(BoardGameApplication application, GameType type, Path home) {
        application.log = application.logger = new Logger(home.resolve("test.log"));
        application.config = application.location = application.gameLocation = new GameLocation(type);
        application.settings = new BoardGameSettings(type);
        application.localization = new BoardGameLocalization();
        application.appearance = new BoardGameAppearance();
        MenuCommands commands = new MenuCommands();
        application.menu = application.commands = application.commandManager = application.menuCommands = application.menus = commands;
        application.onSetup();
        return application;
    }

    /** The OK button of a window the application shows; null when it has none. */
    public static javax.swing.AbstractButton okButton(java.awt.Container container) {
        for (java.awt.Component child : container.getComponents()) {
            if (child instanceof javax.swing.AbstractButton button
                    && javax.swing.UIManager.getString("OptionPane.okButtonText").equals(button.getText())) {
                return button;
            }
            if (child instanceof java.awt.Container inner && okButton(inner) != null) {
                return okButton(inner);
            }
        }
        return null;
    }
}
