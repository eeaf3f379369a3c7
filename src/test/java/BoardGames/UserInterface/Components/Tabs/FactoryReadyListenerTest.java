/*
 * Checks that a FactoryReadyListener holding a LobbyConnector disconnects it when it is handed the
 * connection that session holds. The connector's runner and executor both run their work on the
 * calling thread, so enabling it connects at once and the state is CONNECTED before the listener
 * is involved. The listener gets the session first and the connection second, and the state must
 * then be DISCONNECTED. The home property is pointed at a temporary folder for the test and
 * restored in finally.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.OnlinePlay.ChannelState;
import BoardGames.UserInterface.Components.OnlinePlay.Connection;
import BoardGames.UserInterface.Components.OnlinePlay.ConnectionState;
import BoardGames.UserInterface.Components.OnlinePlay.LobbyConnector;
import BoardGames.UserInterface.Components.OnlinePlay.SeekSession;
import BoardGames.UserInterface.InlineTaskScope;
import BoardGamesCore.GameTypes.GameType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** A connection handed to the listener once its session is set reaches that session on the dispatcher. */
class FactoryReadyListenerTest {

	@Test
	void aConnectionHandedOverAfterTheSessionIsSetIsReleasedBySession(@TempDir Path home) {
		// Null means the property was unset, which is why finally clears it in that case instead
		// of setting it.
		String homeBefore = System.getProperty(BoardGameApplication.HOME_PROPERTY);
		System.setProperty(BoardGameApplication.HOME_PROPERTY, home.toString());
		try {
			// One instance feeds the channel-state supplier and is also passed to accept, so the
			// listener sees the very connection the session holds.
			Connection connection = () -> { };
			SeekSession installation = new SeekSession() {
				@Override public void setConnection(Connection account) { }
				@Override public void clearConnection() { }
				@Override public void refreshLookup() { }
				@Override public long getSessionId() { return 0; }
			};
			// Both (label, work) -> work.run() and Runnable::run execute tasks inline, which is
			// why setEnabled has already connected when the next assertion runs.
			LobbyConnector session = new LobbyConnector(() -> ChannelState.of(connection), installation,
					(label, work) -> work.run(), Runnable::run, () -> true, () -> { });
			session.setEnabled(true);
			assertEquals(ConnectionState.CONNECTED, session.getState());
			FactoryReadyListener listener = new FactoryReadyListener(new BoardGameApplication(new String[0],
					GameType.Chess, (Path) null, InlineTaskScope.INLINE));

			// The session must be set before accept is called; this test covers that order.
			listener.setSession(session);
			listener.accept(connection);

			assertEquals(ConnectionState.DISCONNECTED, session.getState());
		} finally {
			if (homeBefore == null) {
				System.clearProperty(BoardGameApplication.HOME_PROPERTY);
			} else {
				System.setProperty(BoardGameApplication.HOME_PROPERTY, homeBefore);
			}
		}
	}
}
