/*
 * Checks that the Game Theory tab's submissions depend on the assistance session that the Online
 * tab's sign-in opens, and that the inbox command follows that sign-in. A local server on its own
 * port gets one account, the connector's port property is pointed at it, and a chess application
 * is built in the temporary home with that account's credential. A note is refused before the
 * Online tab starts. After the tab starts, the test waits for the session, sends the same note
 * again and inspects what the session stored. Disposing the tab then disables the inbox again.
 */
package BoardGames.UserInterface.Components.Tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.OnlineTestApplication;
import BoardGames.UserInterface.Components.BoardPanel;
import BoardGames.UserInterface.Components.FailureReporter;
import BoardGames.UserInterface.Components.OnlinePlay.ConnectionState;
import BoardGames.UserInterface.commands.ConfirmableCommand;

import BoardGamesCore.Online.Connectors;


import auth.credentials.UserCredential;

import java.nio.file.Path;

import javax.swing.SwingUtilities;

import network.server.StandInServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Online tab's sign-in opens the assistance session that the Game Theory tab submits through,
 * and offers the inbox; the sign-out takes the inbox back.
 */
class AssistanceSignInTest {

	@TempDir
	Path home;

	private StandInServer server;

	/**
	 * Read when the test instance is built, before the test overrides the property, so stopServer
	 * can hand the earlier value back to restore.
	 */
	private final String portBefore = System.getProperty(Connectors.PORT_PROPERTY);

	@AfterEach
	void stopServer() throws Exception {
		// Still null when the test failed before the server was started.
		if (server != null)
			server.close();
		HomeFolderTest.restore(Connectors.PORT_PROPERTY, portBefore);
	}

	@Test
	void anAnnotationIsDeliveredOnceSignedInAndRefusedWithout() throws Exception {
		// The real port is read back from server.port() and written into the connector's property
		// below.
		server = StandInServer.start("localhost", 0, 0);
		// Account id 7 is the id the opened session must report further down.
		server.addAccount(7, "ann", "secret", new byte[0]);
		System.setProperty(Connectors.PORT_PROPERTY, Integer.toString(server.port()));
		BoardGameApplication application = OnlineTestApplication.chess(home);
		application.account = new UserCredential("ann", "secret");
		ConfirmableCommand inbox = new ConfirmableCommand(application);
		inbox.markConfirmed();
		Assistance.Content.Messages.SubmissionMessage note =
				new Assistance.Content.Messages.SubmissionMessage("ann", "a sharp line", "start", 2, 7L);
		// Nothing has signed in yet, so the same note that later succeeds is answered with
		// NOT_CONNECTED.
		assertEquals(SubmitOutcome.NOT_CONNECTED, GameTheoryTab.sendWrapperRequest(application, note).outcome());

		// The failure reporter does nothing. The factory's tab is cast to InboxResult to reach
		// start, getState and dispose.
		InboxResult tab = (InboxResult) new OnlineTabFactory(new FailureReporter() {
			@Override public void showPanel(BoardPanel<?> panel) { }
			@Override public void stop() { }
		}).createTab(application);
		// Starting runs on the event thread, but the session appears asynchronously, so the loop
		// polls up to 100 times 50 ms, about five seconds.
		SwingUtilities.invokeAndWait(tab::start);
		for (int i = 0; i < 100 && application.assistanceSession == null; i++)
			Thread.sleep(50);

		assertNotNull(application.assistanceSession, "the sign-in opened the assistance session");
		assertEquals(7L, application.assistanceSession.getId());
		assertEquals(ConnectionState.CONNECTED, tab.getState());
		assertEquals(SubmitOutcome.SUCCESS, GameTheoryTab.sendWrapperRequest(application, note).outcome());
		// The delivered note is filed under position "start" and ply 2, the values the
		// SubmissionMessage was built with.
		assertEquals("a sharp line", application.assistanceSession.getSources("start", 2).getFirst().variant());
		assertTrue(inbox.isEnabled());
		SwingUtilities.invokeAndWait(tab::dispose);
		// Signed out, the Inbox waits again.
		assertFalse(inbox.isEnabled());
	}
}
