package BoardGames.UserInterface;

import BoardGames.UserInterface.Components.BoardPanel;
import BoardGames.UserInterface.Components.FailureReporter;
import BoardGames.UserInterface.Components.Tabs.OnlineTab;
import BoardGames.UserInterface.Components.Tabs.OnlineTabFactory;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;
import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.AppearanceSettings;
import auth.credentials.UserCredential;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.swing.SwingUtilities;

/** The online tests' application: chess, its tasks run inline, with the parts the Online tab reads and a log in the home folder. */
public final class OnlineTestApplication {
    private OnlineTestApplication() {
    }

    /** The Online tabs that signIn started and closeAll has not closed. */
    private static final List<OnlineTab> started = new ArrayList<>();

    public static BoardGameApplication chess(Path home) {
        return online(TestApplication.chess(home));
    }

    /** A chess application of a test's own kind, set up as {@link #chess(Path)} sets up its own. */
    public static BoardGameApplication chess(BoardGameApplication application, Path home) {
        return online(TestApplication.chess(application, home));
    }

    /** The online tests' application of another game, set up as {@link #chess(Path)} sets up chess. */
    public static BoardGameApplication of(GameType type, Path home) {
        FileFormat format = new FileFormat(type, RecordFactory.standard(), null, 1);
        return online(TestApplication.chess(new BoardGameApplication(new String[0], type, format, InlineTaskScope.INLINE), home));
    }

    private static BoardGameApplication online(BoardGameApplication application) {
        application.logger = application.log;
        application.applicationInfo = application.gameType.applicationInfo();
        application.appearanceSettings = new AppearanceSettings();
        application.onlinePlay = new OnlinePlayManager(application.session);
        return application;
    }

    /** Signs the program in as ann from its Online tab, and waits for its session (at most 5 s). */
    public static BoardGameApplication signIn(BoardGameApplication application) throws Exception {
        application.account = new UserCredential("ann", "secret");
        OnlineTab tab = new OnlineTabFactory(new FailureReporter() {
            @Override public void showPanel(BoardPanel<?> panel) { }
            @Override public void stop() { }
        }).createTab(application);
        SwingUtilities.invokeAndWait(() -> {
            tab.start();
            started.add(tab);
        });
        for (int i = 0; i < 100 && !application.onlinePlay.hasSession(); i++)
            Thread.sleep(50);
        return application;
    }

    /** Closes the Online tabs that signIn started, so that their programs connect to no later test's server. */
    public static void closeAll() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            started.forEach(OnlineTab::dispose);
            started.clear();
        });
    }
}
