/*
 * Checks that friendships kept on a local server reach the online play manager when a program
 * signs in. The test starts a server on localhost with two accounts and points the connector's
 * port property at it. Separate programs, each with its own folder and Online tab, then sign in:
 * one sends a friend invitation and the other accepts it. A third program, signed in as the
 * inviter, is polled until its manager reports selected ids. Every tab created is kept so that
 * teardown disposes it, closes the server and puts the port property back.
 */
package BoardGames.UserInterface.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.OnlineTestApplication;
import BoardGames.UserInterface.Components.BoardPanel;
import BoardGames.UserInterface.Components.FailureReporter;
import BoardGames.UserInterface.Components.Tabs.OnlineTab;
import BoardGames.UserInterface.Components.Tabs.OnlineTabFactory;

import BoardGamesCore.Online.Connectors;

import auth.credentials.UserCredential;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import messaging.model.requests.RespondFriendInviteRequest;
import messaging.model.requests.SendFriendInviteRequest;
import messaging.model.responses.FriendInviteSentResponse;

import network.server.StandInServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.CleanupMode;
import org.junit.jupiter.api.io.TempDir;

/** The user's friends, as the server keeps them, come to the online play manager at sign-in. */
class OnlineFriendsTest {

    // The programs' background saves may still write there as the test ends.
    @TempDir(cleanup = CleanupMode.NEVER)
    Path home;

    /**
     * Stays null until the test starts the server; teardown closes it only when set.
     */
    private StandInServer server;

    /**
     * Read when the test instance is created, before the test sets the property, so teardown can
     * put the earlier value back.
     */
    private final String portBefore = System.getProperty(Connectors.PORT_PROPERTY);

    private final List<OnlineTab> tabs = new ArrayList<>();

    @AfterEach
    void stopServer() throws Exception {
        // Tabs are disposed on the Swing thread before the server closes.
        for (OnlineTab tab : tabs)
            SwingUtilities.invokeAndWait(tab::dispose);
        if (server != null)
            server.close();
        HomeFolderTest.restore(Connectors.PORT_PROPERTY, portBefore);
    }

    /** A program of its own, signed in as the user from its Online tab. */
    private BoardGameApplication signedIn(String name, String folder) throws Exception {
        // Each program gets its own folder under home, so the programs share no files.
        BoardGameApplication application = OnlineTestApplication.chess(home.resolve(folder));
        application.account = new UserCredential(name, "secret");
        // A failure reporter that does nothing, so the tab can be built without a board window.
        OnlineTab tab = new OnlineTabFactory(new FailureReporter() {
            @Override public void showPanel(BoardPanel<?> panel) { }
            @Override public void stop() { }
        }).createTab(application);
        tabs.add(tab);
        // Starts the tab on the event thread, then polls up to 100 times at 50 ms, about five
        // seconds, for a session; it returns even if none came.
        SwingUtilities.invokeAndWait(tab::start);
        for (int i = 0; i < 100 && !application.onlinePlay.hasSession(); i++)
            Thread.sleep(50);
        return application;
    }

    private static Object request(BoardGameApplication application, CommonLibrary.Serialization.Message request) {
        // The manager's session is cast to the client session, whose request returns the server's
        // response object.
        return ((OnlineClient.Sessions.ClientSession) application.onlinePlay.getSession()).request(request);
    }

    @Test
    void aFriendOnTheServerIsAmongTheUsersFriendsOnceSignedIn() throws Exception {
        server = StandInServer.start("localhost", 0, 0);
        // The accounts get ids 7 and 8; only 7 is expected among the friends.
        server.addAccount(7, "ann", "secret", new byte[0]);
        server.addAccount(8, "bob", "secret", new byte[0]);
        System.setProperty(Connectors.PORT_PROPERTY, Integer.toString(server.port()));
        Object invited = request(signedIn("bob", "bob"), new SendFriendInviteRequest("ann"));
        // The invitation id comes from the response to the invite; true accepts it.
        request(signedIn("ann", "ann"), new RespondFriendInviteRequest(((FriendInviteSentResponse) invited).invitationId(), true));

        // A fresh folder, so the friends can only come from the server at sign-in, not from files
        // the first program left behind.
        OnlinePlayManager bob = signedIn("bob", "bob-again").onlinePlay;
        for (int i = 0; i < 100 && bob.getSelectedIds(true).isEmpty(); i++)
            Thread.sleep(50);

        // The selected ids must be exactly the friend's account id, and nothing else.
        assertEquals(IntOpenHashSet.of(7), bob.getSelectedIds(true));
    }
}
