/*
 * Checks that a repertoire line drilled in one signed-in program reaches a second program signed
 * in as the same account. The first program trains the line and pushes its training state to a
 * local server on a free port. The test polls the server until that state is stored, and only then
 * signs in the second program. It waits for the second program to hold both the line and its
 * state, then checks that the position is not due today and has an interval of one day. The home
 * and port system properties are JVM-wide, so the test saves them first and restores them in the
 * finally block.
 */
package BoardGames.UserInterface.repertoire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.InlineTaskScope;
import BoardGames.UserInterface.OnlineTestApplication;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Online.Connectors;
import BoardGamesCore.Settings.AppearanceSettings;

import Protocol.Client.ServiceClient;
import Protocol.Sync.Requests.RepertoireSrsStatesRequest;
import Protocol.Sync.Responses.RepertoireSrsStatesResponse;

import auth.credentials.UserCredential;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import network.server.StandInServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A line drilled in one program of a signed-in user is drilled the same in another program of the user after its sign-in. */
class TrainingSyncAtSignInTest {

	/**
	 * The first program's home folder, which also holds the repertoire file that both programs
	 * open.
	 */
	@TempDir
	Path first;

	/**
	 * The second program's home folder, kept apart from the first's settings and logs.
	 */
	@TempDir
	Path second;

	/** A program in the home with the repertoire file open, signed in as ann from its Online tab. */
	private static BoardGameApplication signedIn(Path home, Path file) throws Exception {
		// This is set before the application is built so that its folders resolve under this home;
		// the setting stays in force for the rest of the JVM.
		System.setProperty(BoardGameApplication.HOME_PROPERTY, home.toString());
		BoardGameApplication application = TestApplication.setUp(new BoardGameApplication(new String[] {"chess"},
				GameType.Chess, file, InlineTaskScope.INLINE), GameType.Chess, home);
		application.applicationInfo = GameType.Chess.applicationInfo();
		application.appearanceSettings = new AppearanceSettings();
		return OnlineTestApplication.signIn(application);
	}

	@Test
	void aDrilledLineIsDueWhenItWasInTheOtherProgram() throws Exception {
		// The previous values are kept so the finally block can put both properties back for the
		// other tests.
		String home = System.getProperty(BoardGameApplication.HOME_PROPERTY);
		String port = System.getProperty(Connectors.PORT_PROPERTY);
		// Port 0 lets the system pick a free port, which server.port() reports afterwards.
		try (StandInServer server = StandInServer.start("localhost", 0, 0)) {
			server.addAccount(7, "ann", "secret", new byte[0]);
			// Both programs connect through this property, so it must be set before either signs
			// in.
			System.setProperty(Connectors.PORT_PROPERTY, Integer.toString(server.port()));
			Path file = first.resolve("repertoire.games");
			Files.writeString(file, """
					[Game "chess"]
					[Line "main"]
					e4 *
					""");
			BoardGameApplication one = signedIn(first, file);
			RepertoireSession drilled = RepertoireFactory.createSession(one);
			List<OpeningLine> lines = drilled.collectLines();
			Position afterE4 = lines.getFirst().position();
			// The position after e4 goes into the repertoire before the drill starts.
			one.session.getRepertoire().add(afterE4);
			// The drill's events go into a list that is thrown away, and Runnable::run runs each
			// handed-over task at once on this thread.
			RepertoireDrill trainer = RepertoireDrill.create(one, drilled, new ArrayList<BoardEvent>()::add,
					Runnable::run);
			trainer.loadLines(lines);
			// Answering with the line's first move, e4, reviews the position after it.
			trainer.onMove(lines.getFirst().moves().getFirst());
			// The key under which the server and the second program store the position's state.
			String key = afterE4.getKey(false);
			// The training state, pushed after the position's line, is on the server.
			RepertoireSrsStatesRequest states = new RepertoireSrsStatesRequest((short) GameType.Chess.getCode(), 0L, "");
			try (ServiceClient ann = new ServiceClient("localhost", server.port())) {
				ann.send(new UserCredential("ann", "secret"));
				// Signed in on its own connection, the test asks up to 300 times, 50 ms apart
				// (about 15 seconds), until an entry carries the key.
				for (int i = 0; i < 300 && ((RepertoireSrsStatesResponse) ann.send(states)).entries().stream()
						.noneMatch(state -> state.positionKey().equals(key)); i++)
					Thread.sleep(50);
			}

			// The second program opens the same file but starts from its own home.
			BoardGameApplication two = signedIn(second, file);
			// Waits up to 100 × 50 ms, about 5 seconds, until both the line and its state have
			// arrived through sign-in.
			for (int i = 0; i < 100 && (two.session.getRepertoire().getLine(key) == null
					|| two.session.getSrsStates().getState(key) == null); i++)
				Thread.sleep(50);
			ReviewService reviews = RepertoireFactory.createBookAccess(two, RepertoireFactory.createSession(two));
			// The position was reviewed today, so it is not due again today.
			assertFalse(reviews.isDue(afterE4, LocalDate.now().toEpochDay()));
			assertEquals(1, reviews.findReview(afterE4).interval());
			// The programs' requests still in flight fail and are logged in their folders before these are removed.
			Thread.sleep(500);
		} finally {
			// All programs are closed before the home and port properties are put back.
			OnlineTestApplication.closeAll();
			HomeFolderTest.restore(BoardGameApplication.HOME_PROPERTY, home);
			HomeFolderTest.restore(Connectors.PORT_PROPERTY, port);
		}
	}
}
