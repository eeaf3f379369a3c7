package BoardGames.UserInterface;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Online.Connectors;

import Protocol.Client.ServiceClient;

import auth.credentials.UserCredential;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import network.server.StandInServer;

import org.junit.jupiter.api.Test;

/** The presence probe of the engine host after its connection ended. */
class EngineHostTest {

	@Test
	void aProbeFindsTheSignedInUserOnceTheServerIsUpAgain() throws Exception {
		String port = System.getProperty(Connectors.PORT_PROPERTY);
		try {
			int free;
			try (StandInServer gone = StandInServer.start("localhost", 0, 0)) {
				free = gone.port();
			}
			System.setProperty(Connectors.PORT_PROPERTY, Integer.toString(free));
			BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess,
					new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1), InlineTaskScope.INLINE);
			// The first probe finds no server, which closes the engine host's client.
			ServiceClient closed = application.engineHost;
			new ProbeResultLoader(application).run();
			// Where the connection ended under the probe, its reader puts the new client in place (at most 5 s).
			for (int i = 0; i < 100 && application.engineHost == closed; i++)
				Thread.sleep(50);
			try (StandInServer server = StandInServer.start("localhost", free, 0);
					ServiceClient ann = new ServiceClient("localhost", free)) {
				server.addAccount(7, "ann", "secret", new byte[0]);
				ann.send(new UserCredential("ann", "secret"));
				new ProbeResultLoader(application).run();
				assertEquals(IntOpenHashSet.of(7), application.engineIds);
			}
		} finally {
			HomeFolderTest.restore(Connectors.PORT_PROPERTY, port);
		}
	}
}
