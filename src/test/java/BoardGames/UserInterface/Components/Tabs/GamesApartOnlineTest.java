package BoardGames.UserInterface.Components.Tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import ApplicationFramework.UserInterface.auth.AccountService;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;
import BoardGames.UserInterface.OnlineTestApplication;
import BoardGames.UserInterface.Components.BoardPanel;
import BoardGames.UserInterface.Components.FailureReporter;
import BoardGames.UserInterface.Components.OnlinePlay.MatchRow;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Online.Connectors;
import BoardGamesCore.Settings.AppearanceSettings;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.session.control.GameSession;

import CommonLibrary.logging.Logger;

import OnlineProtocol.Client.Tables.TableRecord;
import OnlineProtocol.Model.GameStatus;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import lobby.protocol.requests.JoinTableRequest;

import network.server.StandInServer;

import online.model.TableType;
import online.model.TimeControlCategory;
import online.model.requests.CreateTableRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.CleanupMode;
import org.junit.jupiter.api.io.TempDir;

/** Programs of different games, signed in as the same users on the stand-in server, keep apart what is of each game. */
class GamesApartOnlineTest {
	private static final FailureReporter FEED = new FailureReporter() {
		@Override public void showPanel(BoardPanel<?> panel) { }
		@Override public void stop() { }
	};

	// The programs' background saves may still write there as the test ends.
	@TempDir(cleanup = CleanupMode.NEVER)
	Path home;

	private String port;
	private StandInServer server;
	private final List<InboxResult> tabs = new ArrayList<>();

	@BeforeEach
	void startServer() throws Exception {
		server = StandInServer.start("localhost", 0, 0);
		server.addAccount(7, "alice", "tok-alice", new byte[0]);
		server.setPassword(7, "secret1");
		server.addAccount(8, "bob", "tok-bob", new byte[0]);
		server.setPassword(8, "secret2");
		port = System.getProperty(Connectors.PORT_PROPERTY);
		System.setProperty(Connectors.PORT_PROPERTY, Integer.toString(server.port()));
	}

	@AfterEach
	void stopServer() throws Exception {
		for (InboxResult tab : tabs)
			SwingUtilities.invokeAndWait(tab::dispose);
		server.close();
		if (port == null)
			System.clearProperty(Connectors.PORT_PROPERTY);
		else
			System.setProperty(Connectors.PORT_PROPERTY, port);
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(25);
	}

	/** A checkers program in the home, set up as the online tests' chess program is: its build is checkers'. */
	private static BoardGameApplication checkers(Path home) {
		BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Checkers,
				new FileFormat(GameType.Checkers, RecordFactory.standard(), null, 1), InlineTaskScope.INLINE);
		application.log = application.logger = new Logger(home.resolve("test.log"));
		application.settings = new BoardGameSettings(GameType.Checkers);
		application.localization = new BoardGameLocalization();
		application.session = new GameSession(application);
		application.applicationInfo = GameType.Checkers.applicationInfo();
		application.appearanceSettings = new AppearanceSettings();
		application.onlinePlay = new OnlinePlayManager(application.session);
		return application;
	}

	/** The program signed in with the password from its Online tab, connected. */
	private InboxResult signedIn(BoardGameApplication application, String name, String password) throws Exception {
		assertEquals(AccountService.OK, application.accountService.signIn(name, password.toCharArray()));
		InboxResult tab = (InboxResult) new OnlineTabFactory(FEED).createTab(application);
		tabs.add(tab);
		SwingUtilities.invokeAndWait(tab::start);
		await(application.getOnlinePlay()::hasSession);
		return tab;
	}

	private static void createTable(BoardGameApplication application) {
		application.getOnlinePlay().sendWithTag(new CreateTableRequest(application.gameType.getKindId(), TableType.REAL_TIME,
				TimeControlCategory.NONE, false, true, false, UUID.randomUUID()), "test");
	}

	private static GameStatus status(BoardGameApplication player, long table) {
		TableRecord record = player.getOnlinePlay().getTable(table);
		return record == null ? null : record.status();
	}

	@Test
	void aChessProgramShowsAndTakesNothingOfTheUsersCheckersTable() throws Exception {
		BoardGameApplication aliceChess = OnlineTestApplication.chess(home.resolve("chess"));
		InboxResult chessLobby = signedIn(aliceChess, "alice", "secret1");
		BoardGameApplication alice = checkers(home.resolve("alice")), bob = checkers(home.resolve("bob"));
		signedIn(alice, "alice", "secret1");
		InboxResult bobsLobby = signedIn(bob, "bob", "secret2");

		// Alice's checkers table, which bob's checkers lobby shows: he joins it.
		createTable(alice);
		await(() -> !bobsLobby.getLobby().getStatus().feed().isEmpty());
		long table = bobsLobby.getLobby().getStatus().feed().getFirst().id();
		bob.getOnlinePlay().sendWithTag(new JoinTableRequest(table, true, UUID.randomUUID()), "test");
		await(() -> status(alice, table) == GameStatus.RUNNING);
		// Then alice's chess table: her chess lobby shows it, after any news of the checkers table.
		createTable(aliceChess);
		await(() -> chessLobby.getLobby().getStatus().feed().stream().anyMatch(row -> row.id() != table));

		List<Long> shown = chessLobby.getLobby().getStatus().feed().stream().map(MatchRow::id).toList();
		assertEquals(1, shown.size());
		assertFalse(shown.contains(table));
		assertNull(aliceChess.getOnlinePlay().getTable(table));
	}
}
