/*
 * Runs OnlinePlayerService and LobbySearch against a StandInServer on localhost holding two
 * accounts, ann (7) and bob (8). signedIn starts the server and points the connector port property
 * at it. It then builds an application signed in as ann, starts the online tab on the Swing thread
 * and polls for a session. Answers arrive through callbacks that complete CompletableFutures, each
 * awaited for at most five seconds. The port property is read when the test instance is created
 * and restored after each test, once the server is closed.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.OnlineTestApplication;
import BoardGames.UserInterface.Components.BoardPanel;
import BoardGames.UserInterface.Components.FailureReporter;
import BoardGames.UserInterface.Components.Tabs.OnlineTab;
import BoardGames.UserInterface.Components.Tabs.OnlineTabFactory;
import BoardGames.UserInterface.InlineTaskScope;
import BoardGames.UserInterface.TaskScope;

import BoardGamesCore.Online.Connectors;


import Online.Client.Requests.FollowRequest;

import auth.credentials.UserCredential;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import lobby.search.results.SearchPage;

import network.server.StandInServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The player details' relationship requests and the game search, through the online play session
 * to the stand-in server.
 */
class PlayerDetailServiceTest {

    @TempDir
    Path home;

    private StandInServer server;

    /**
     * Read when the test instance is created, before signedIn overwrites the property, so
     * stopServer can put the earlier value back.
     */
    private final String portBefore = System.getProperty(Connectors.PORT_PROPERTY);

    private static final TaskScope INLINE = InlineTaskScope.INLINE;

    @AfterEach
    void stopServer() throws Exception {
        // Null when a test failed before signedIn started the server.
        if (server != null)
            server.close();
        HomeFolderTest.restore(Connectors.PORT_PROPERTY, portBefore);
    }

    private BoardGameApplication signedIn() throws Exception {
        // The port actually in use is read back through server.port().
        server = StandInServer.start("localhost", 0, 0);
        server.addAccount(7, "ann", "secret", new byte[0]);
        server.addAccount(8, "bob", "secret", new byte[0]);
        // Points the connector at this server's port before the application and tab are created
        // and started.
        System.setProperty(Connectors.PORT_PROPERTY, Integer.toString(server.port()));
        BoardGameApplication application = OnlineTestApplication.chess(home);
        application.account = new UserCredential("ann", "secret");
        OnlineTab tab = new OnlineTabFactory(new FailureReporter() {
            @Override public void showPanel(BoardPanel<?> panel) { }
            @Override public void stop() { }
        }).createTab(application);
        // start runs on the Swing thread, and this call waits until it has finished.
        SwingUtilities.invokeAndWait(tab::start);
        // Polls every 50 ms, up to 100 times, which is about five seconds; the loop simply ends if
        // no session appears.
        for (int i = 0; i < 100 && !application.onlinePlay.hasSession(); i++)
            Thread.sleep(50);
        return application;
    }

    @Test
    void relationshipLookUpFollowAndAnUnknownPlayer() throws Exception {
        OnlinePlayerService players = new OnlinePlayerService(signedIn());
        assertTrue(players.isConnected());
        // Here getMaxPlayers gives ann's own id, 7.
        assertEquals(7, players.getMaxPlayers(), "the own id is the own view");

        // A null request only looks the relationship up, giving status 1 and not following.
        RequestResult looked = answer(players, 8, null);
        assertEquals(1, looked.status());
        assertFalse(looked.relationship().isFollowing());

        // Following bob makes the relationship following but not friend.
        RequestResult followed = answer(players, 8, new FollowRequest(8));
        assertEquals(1, followed.status());
        assertTrue(followed.relationship().isFollowing());
        assertFalse(followed.relationship().isFriend());

        // Id 99 has no account, so the server answers with status 5.
        RequestResult unknown = answer(players, 99, null);
        assertEquals(5, unknown.status(), "the server's refusal, in its words");
    }

    @Test
    void searchAnswersUnderTheRequestId() throws Exception {
        LobbySearch search = new LobbySearch(signedIn());
        CompletableFuture<SearchPage> page = new CompletableFuture<>();
        // NO_FILTER in all four positions leaves the search unfiltered.
        FilterSelection any = new FilterSelection(FindGameDialog.NO_FILTER, FindGameDialog.NO_FILTER,
            FindGameDialog.NO_FILTER, FindGameDialog.NO_FILTER);
        // Asks for page 0 with 25 rows under request id 3; the page is delivered through
        // page::complete.
        assertTrue(search.fetchPage(any, 0, 25, new PageRequest(3L, 0, page::complete)));
        SearchPage found = page.get(5, TimeUnit.SECONDS);
        assertEquals(3L, found.getRequestId());
        assertNotNull(found.getResult());
        // The server holds accounts but no games, so the total is 0.
        assertEquals(0, found.getResult().getTotal());
    }

    private static RequestResult answer(OnlinePlayerService players, int userId,
            CommonLibrary.Serialization.Packet request) throws Exception {
        CompletableFuture<RequestResult> result = new CompletableFuture<>();
        players.sendFriendRequest(userId, request, result::complete);
        return result.get(5, TimeUnit.SECONDS);
    }
}
