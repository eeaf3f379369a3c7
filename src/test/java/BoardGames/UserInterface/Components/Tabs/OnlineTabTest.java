/*
 * Each test starts a local server holding ann's account, points the program at its port and builds
 * an Online tab from OnlineTabFactory. The tab is started and disposed on the Swing event thread,
 * and settled polls on that thread until a connect attempt in flight has finished. The tests cover
 * a normal sign-in, reconnecting after the server comes back on the same port, how often a lost
 * server is reported to the user, announcements arriving with the user data, and a wrong password.
 */
package BoardGames.UserInterface.Components.Tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.OnlineTestApplication;
import BoardGames.UserInterface.Components.BoardPanel;
import BoardGames.UserInterface.Components.FailureReporter;
import BoardGames.UserInterface.Components.OnlinePlay.ConnectionState;
import BoardGames.UserInterface.InlineTaskScope;
import BoardGames.UserInterface.TaskScope;

import ApplicationFramework.UserInterface.Toolkit.Controls.Button;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Online.Connectors;

import CommonLibrary.Serialization.CommunicationFailure;


import Protocol.Messages.AnnouncementData;
import Protocol.Messages.Inbound.UserData;

import auth.credentials.UserCredential;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import network.server.StandInServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Online tab connects through the online part to the stand-in server and signs in. */
class OnlineTabTest {

	@TempDir
	Path home;

	private StandInServer server;

	/**
	 * Read as the instance is made, before any test sets the property, and put back after each
	 * test.
	 */
	private final String portBefore = System.getProperty(Connectors.PORT_PROPERTY);

	private BoardGameApplication application;

	/**
	 * Tasks of the tab run inline on the calling thread rather than on a background scope.
	 */
	private static final TaskScope INLINE = InlineTaskScope.INLINE;

	/**
	 * A failure reporter whose methods do nothing, so no panel is shown while the tests run.
	 */
	private static final FailureReporter FEED = new FailureReporter() {
		@Override public void showPanel(BoardPanel<?> panel) { }
		@Override public void stop() { }
	};

	@AfterEach
	void stopServer() throws Exception {
		if (server != null)
			server.close();
		HomeFolderTest.restore(Connectors.PORT_PROPERTY, portBefore);
	}

	private InboxResult tab(UserCredential account) throws Exception {
		return tab(account, OnlineTestApplication.chess(home));
	}

	/**
	 * Every call starts a new server and overwrites the server field, so a test calls it once; the
	 * field lets stopServer close that server.
	 */
	private InboxResult tab(UserCredential account, BoardGameApplication application) throws Exception {
		server = StandInServer.start("localhost", 0, 0);
		server.addAccount(7, "ann", "secret", new byte[0]);
		System.setProperty(Connectors.PORT_PROPERTY, Integer.toString(server.port()));
		// Kept so tests can reach the program's online part, for example to add a message
		// listener.
		this.application = application;
		application.account = account;
		return (InboxResult) new OnlineTabFactory(FEED).createTab(application);
	}

	/** The state once the connect attempt in flight settled (its result is posted to the event thread). */
	private static ConnectionState settled(InboxResult tab) throws Exception {
		// Up to 100 reads 50 ms apart, about 5 s. Each read runs on the event thread through
		// invokeAndWait, because the attempt's result is posted there, and the one-element array
		// carries the value out of the lambda.
		for (int i = 0; i < 100; i++) {
			ConnectionState[] state = new ConnectionState[1];
			SwingUtilities.invokeAndWait(() -> state[0] = tab.getState());
			if (state[0] != ConnectionState.CONNECTING)
				return state[0];
			Thread.sleep(50);
		}
		throw new AssertionError("the connect attempt did not settle");
	}

	@Test
	void connectsAndSignsInWhenStarted() throws Exception {
		InboxResult tab = tab(new UserCredential("ann", "secret"));
		SwingUtilities.invokeAndWait(tab::start);
		assertEquals(ConnectionState.CONNECTED, settled(tab));
		SwingUtilities.invokeAndWait(tab::dispose);
		// dispose runs on the event thread and the state is read right after it with no wait, so
		// disposing alone sets DISCONNECTED.
		assertEquals(ConnectionState.DISCONNECTED, tab.getState());
	}

	@Test
	void aTabWhoseServerWentAwayConnectsAgainOnceTheServerIsBack() throws Exception {
		InboxResult tab = tab(new UserCredential("ann", "secret"));
		SwingUtilities.invokeAndWait(tab::start);
		assertEquals(ConnectionState.CONNECTED, settled(tab));
		// The port is kept so the new server below listens where the tab keeps trying to
		// reconnect.
		int port = server.port();
		server.close();
		// A reconnect delay passes while the server is away, so the first attempt fails.
		Thread.sleep(3_000);
		// Reassigning server makes stopServer close the new server rather than the one already
		// closed.
		server = StandInServer.start("localhost", port, 0);
		server.addAccount(7, "ann", "secret", new byte[0]);
		// Up to 100 waits of 100 ms, 10 s, for the tab's next reconnect attempt; settled then
		// confirms the state on the event thread.
		for (int i = 0; i < 100 && tab.getState() != ConnectionState.CONNECTED; i++)
			Thread.sleep(100);
		assertEquals(ConnectionState.CONNECTED, settled(tab));
		SwingUtilities.invokeAndWait(tab::dispose);
	}

	@Test
	void aServerThatCannotBeReachedIsToldOnceForALostConnectionAndOnceForAConnect() throws Exception {
		// Failures are reported from threads other than the test's, so the list must accept
		// concurrent adds.
		List<CommunicationFailure> told = new CopyOnWriteArrayList<>();
		// This program, built with no file path, overrides showCommunicationError to record each
		// failure instead of showing it.
		InboxResult tab = tab(new UserCredential("ann", "secret"), OnlineTestApplication.chess(
				new BoardGameApplication(new String[0], GameType.Chess, (Path) null, INLINE) {
					@Override
					public void showCommunicationError(CommunicationFailure failure) {
						told.add(failure);
					}
				}, home));
		SwingUtilities.invokeAndWait(tab::start);
		assertEquals(ConnectionState.CONNECTED, settled(tab));
		server.close();
		// Two reconnect delays pass while the server is away: the first retry fails, and the second.
		Thread.sleep(6_000);
		// Both retries failed, yet the lost connection was reported only once: failed automatic
		// retries add no report of their own.
		assertEquals(1, told.size());
		// The second child of the tab's view is its button; pressing it asks to connect again, and
		// that failed connect is the second report.
		SwingUtilities.invokeAndWait(((Button) tab.getView().getChildren().get(1))::press);
		// Up to 40 waits of 50 ms, 2 s, for the report of the pressed connect.
		for (int i = 0; i < 40 && told.size() < 2; i++)
			Thread.sleep(50);
		assertEquals(2, told.size());
		SwingUtilities.invokeAndWait(tab::dispose);
	}

	@Test
	void theServersAnnouncementsComeWithTheUserDataAtSignIn() throws Exception {
		InboxResult tab = tab(new UserCredential("ann", "secret"));
		// Added before start so the announcement is already on the server when ann signs in and
		// the user data is sent.
		server.addAnnouncement(new AnnouncementData(1, "Maintenance", "The server restarts on Sunday."));
		List<Object> received = new CopyOnWriteArrayList<>();
		// The listener is in place before start so the UserData message of the sign-in cannot be
		// missed.
		application.onlinePlay.addMessageListener(received::add);
		SwingUtilities.invokeAndWait(tab::start);
		assertEquals(ConnectionState.CONNECTED, settled(tab));
		for (int i = 0; i < 100 && received.stream().noneMatch(UserData.class::isInstance); i++)
			Thread.sleep(50);
		assertEquals(List.of(new AnnouncementData(1, "Maintenance", "The server restarts on Sunday.")),
				received.stream().filter(UserData.class::isInstance).map(m -> ((UserData) m).announcements()).findFirst().orElseThrow());
		SwingUtilities.invokeAndWait(tab::dispose);
		// The lobby's requests still in flight fail and are logged in the home folder before it is removed.
		Thread.sleep(500);
	}

	@Test
	void aWrongTokenLeavesTheTabDisconnected() throws Exception {
		// The password does not match the "secret" the server holds for ann, so sign-in fails and
		// the tab settles on DISCONNECTED.
		InboxResult tab = tab(new UserCredential("ann", "wrong"));
		SwingUtilities.invokeAndWait(tab::start);
		assertEquals(ConnectionState.DISCONNECTED, settled(tab));
		SwingUtilities.invokeAndWait(tab::dispose);
	}
}
