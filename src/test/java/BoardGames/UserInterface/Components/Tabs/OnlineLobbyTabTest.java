/*
 * The test points the program at a local server on its own port, signs in as ann from a new Online
 * tab and waits for the connection and the first lobby snapshot. It then feeds lobby messages
 * straight into the OnlinePlayManager and checks the tab's snapshot: two tables in the feed, and
 * the table whose GameInfo names ann's account id among the seeks. Once the tab is disposed, a
 * further message no longer changes what the tab shows.
 */
package BoardGames.UserInterface.Components.Tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.OnlineTestApplication;
import BoardGames.UserInterface.Components.BoardPanel;
import BoardGames.UserInterface.Components.FailureReporter;
import BoardGames.UserInterface.Components.OnlinePlay.ConnectionState;
import BoardGames.UserInterface.Components.OnlinePlay.LobbySnapshot;
import BoardGames.UserInterface.Components.OnlinePlay.MatchRow;
import BoardGames.UserInterface.Components.OnlinePlay.SeekRow;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;

import BoardGamesCore.Online.Connectors;


import auth.credentials.UserCredential;

import java.nio.file.Path;
import java.util.List;

import javax.swing.SwingUtilities;

import network.server.StandInServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Online tab's lobby lists what the server reports on the lobby stream, until the tab is disposed. */
class OnlineLobbyTabTest {

	// The program's background saves may still write settings there as the test ends.
	@TempDir(cleanup = org.junit.jupiter.api.io.CleanupMode.NEVER)
	Path home;

	private StandInServer server;

	/**
	 * JUnit makes a new instance for each test, so this holds the port property as it was before
	 * this test changed it.
	 */
	private final String portBefore = System.getProperty(Connectors.PORT_PROPERTY);

	@AfterEach
	void stopServer() throws Exception {
		// server is null when the test failed before starting it.
		if (server != null)
			server.close();
		HomeFolderTest.restore(Connectors.PORT_PROPERTY, portBefore);
	}

	@Test
	void theLobbyListsTheServersTablesAndSeeksUntilTheTabIsDisposed() throws Exception {
		// The port actually bound is read back through server.port() and handed to the program
		// through the port property.
		server = StandInServer.start("localhost", 0, 0);
		server.addAccount(7, "ann", "secret", new byte[0]);
		System.setProperty(Connectors.PORT_PROPERTY, Integer.toString(server.port()));
		BoardGameApplication application = OnlineTestApplication.chess(home);
		application.account = new UserCredential("ann", "secret");
		InboxResult tab = (InboxResult) new OnlineTabFactory(new FailureReporter() {
			@Override public void showPanel(BoardPanel<?> panel) { }
			@Override public void stop() { }
		}).createTab(application);
		SwingUtilities.invokeAndWait(tab::start);
		// Polls up to 100 times at 50 ms, at most 5 s, for the asynchronous sign-in; the assertion
		// after the loop reports a timeout.
		for (int i = 0; i < 100 && tab.getState() != ConnectionState.CONNECTED; i++)
			Thread.sleep(50);
		assertEquals(ConnectionState.CONNECTED, tab.getState());
		// On sign-in the server shows the lobby as it stands (empty here).
		for (int i = 0; i < 100 && tab.getLobby().getStatus().revision() == 1L; i++)
			Thread.sleep(50);
		// The wait above ends once the snapshot's revision moves past 1, so this is the lobby the
		// server sent at sign-in.
		assertTrue(tab.getLobby().getStatus().feed().isEmpty());

		// The server tells of two tables and a seek of the user's own.
		OnlinePlayManager manager = application.getOnlinePlay();
		// Table 3 is registering and table 4 running; both are GAME tables, so both go into the
		// feed.
		manager.handleMessage(new protocol.model.messages.RowsMessage(List.of(
				new protocol.model.GameRecord2(3, "Rapid", Protocol.Lobby.GameStatus.REGISTERING,
						Protocol.Lobby.TableType.GAME, 7, 0, false),
				new protocol.model.GameRecord2(4, "Blitz", Protocol.Lobby.GameStatus.RUNNING,
						Protocol.Lobby.TableType.GAME, 8, 9, true))));
		// GameInfo(3, 7) ties table 3 to account 7, the id given to ann above, which makes table 3
		// the user's own seek.
		manager.handleMessage(new protocol.model.messages.GameInfoMessage(new protocol.model.GameInfo(3, 7)));
		LobbySnapshot shown = tab.getLobby().getStatus();
		// The ids are sorted first because only which tables are in the feed is checked, not their
		// order.
		assertEquals(List.of(3L, 4L), shown.feed().stream().map(MatchRow::id).sorted().toList());
		assertEquals(List.of(3L), shown.seeks().stream().map(SeekRow::id).toList());

		// After dispose the tab no longer follows the manager: the IdMessage for table 3 leaves
		// row 3 in the tab's feed.
		SwingUtilities.invokeAndWait(tab::dispose);
		manager.handleMessage(new protocol.model.messages.IdMessage(3));
		assertTrue(tab.getLobby().getStatus().feed().stream().anyMatch(row -> row.id() == 3L));
	}
}
