/*
 * Runs BoardGameRatingsModel against a server started on localhost with two accounts, ids 7 and 8,
 * whose port is published through the Connectors port property before the application is built.
 * When a session is wanted, the Online tab is started on the Swing event thread and the check
 * polls until the application has a session. One check picks a category and waits for the model's
 * listener to report the load; the other stays signed out and checks that setting a page loads
 * nothing. After each check the server is closed and the earlier port property put back.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.OnlineTestApplication;
import BoardGames.UserInterface.Components.BoardPanel;
import BoardGames.UserInterface.Components.FailureReporter;
import BoardGames.UserInterface.Components.Tabs.OnlineTab;
import BoardGames.UserInterface.Components.Tabs.OnlineTabFactory;
import BoardGamesCore.Online.Connectors;
import auth.credentials.UserCredential;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.swing.SwingUtilities;
import network.server.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BoardGameRatingsModelTest {
    @TempDir
    Path home;

    /**
     * Set by application; closed after each check that got that far.
     */
    private StandInServer server;

    /**
     * Read when the instance is created and restored after each check, so later code sees the same
     * port property.
     */
    private final String portBefore = System.getProperty(Connectors.PORT_PROPERTY);

    @AfterEach
    void stopServer() throws Exception {
        if (server != null)
            server.close();
        HomeFolderTest.restore(Connectors.PORT_PROPERTY, portBefore);
    }

    private BoardGameApplication application(boolean signIn) throws Exception {
        server = StandInServer.start("localhost", 0, 0);
        server.addAccount(7, "ann", "secret", new byte[0]);
        server.addAccount(8, "bob", "secret", new byte[0]);
        // The server's port is published so the application built next connects to this server.
        System.setProperty(Connectors.PORT_PROPERTY, Integer.toString(server.port()));
        BoardGameApplication application = OnlineTestApplication.chess(home);
        application.account = new UserCredential("ann", "secret");
        if (signIn) {
            OnlineTab tab = new OnlineTabFactory(new FailureReporter() {
                @Override public void showPanel(BoardPanel<?> panel) { }
                @Override public void stop() { }
            }).createTab(application);
            // tab.start runs on the Swing event thread, and invokeAndWait returns after it.
            SwingUtilities.invokeAndWait(tab::start);
            // Polls up to 100 times at 50 ms, about five seconds, for a session; it stops early
            // once one exists and returns without failing if none appears.
            for (int i = 0; i < 100 && !application.onlinePlay.hasSession(); i++)
                Thread.sleep(50);
        }
        return application;
    }

    @Test
    void aCategoryLoadsTheServersLeaderboardWithNamesAndTheOwnRating() throws Exception {
        BoardGameRatingsModel model = new BoardGameRatingsModel(application(true));
        CountDownLatch loaded = new CountDownLatch(1);
        // One listener call ends the wait below.
        model.addListener(loaded::countDown);

        model.setCategory(2);

        // Fails if the load is not reported within five seconds.
        assertTrue(loaded.await(5, TimeUnit.SECONDS));
        // Both start at 1500 (the server keeps hundredths); their order is the server's.
        assertEquals(Set.of(new LeaderboardRowData(7, 0, 1500, 0), new LeaderboardRowData(8, 0, 1500, 0)),
                Set.copyOf(model.pageRows()));
        // Player names are looked up by account id.
        assertEquals("bob", model.playerName(8));
        assertEquals(2, model.initialCategory());
        assertEquals(List.of(new RatingCategory(2, 1500, 1)), model.ratingCategories());
        assertFalse(model.ascending(), "two rows fill no second page");
        assertFalse(model.rateRow(3, 2), "no third row to open");
    }

    @Test
    void withoutASessionNothingIsAskedAndTheBoardStaysEmpty() throws Exception {
        BoardGameRatingsModel model = new BoardGameRatingsModel(application(false));
        // A listener that throws fails the check if any load is reported.
        model.addListener(() -> { throw new AssertionError("nothing was loaded"); });

        model.setPage(1, 25);

        // Without a session the page holds no rows and its first row stays 0.
        assertEquals(List.of(), model.pageRows());
        assertEquals(0, model.getFirstRow());
        // A null rating is shown as Unrated.
        assertEquals("Unrated", LeaderboardModelBuilder.ratingLabel(model, null));
    }
}
