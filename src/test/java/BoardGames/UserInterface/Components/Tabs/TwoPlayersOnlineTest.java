package BoardGames.UserInterface.Components.Tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import ApplicationFramework.UserInterface.auth.AccountService;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.OnlineTestApplication;
import BoardGames.UserInterface.Components.BoardPanel;
import BoardGames.UserInterface.Components.FailureReporter;
import BoardGames.UserInterface.Components.OnlinePlay.ChatMessage;
import BoardGames.UserInterface.Components.OnlinePlay.GameListing;
import BoardGames.UserInterface.Components.OnlinePlay.OnlineModeController;
import BoardGames.UserInterface.Components.OnlinePlay.OnlinePlayController;
import BoardGames.UserInterface.Components.OnlinePlay.TournamentView;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.PackedMoveCodec;
import BoardGamesCore.GameRecord.RecordTypes;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Online.Connectors;
import BoardGamesCore.table.actions.OfferPhase;

import OnlineProtocol.Client.Tables.TableRecord;
import OnlineProtocol.Messages.Requests.SendMoveMessage;
import OnlineProtocol.Model.GameStatus;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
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

/**
 * Two programs, alice's (white) and bob's, signed in from their Online tabs and seated at alice's
 * table on the stand-in server: what one does at the table the other sees without doing anything.
 */
class TwoPlayersOnlineTest {
	private static final int ALICE = 7, BOB = 8;

	private static final FailureReporter FEED = new FailureReporter() {
		@Override public void showPanel(BoardPanel<?> panel) { }
		@Override public void stop() { }
	};

	// The programs' background saves may still write there as the test ends.
	@TempDir(cleanup = CleanupMode.NEVER)
	Path aliceHome;

	@TempDir(cleanup = CleanupMode.NEVER)
	Path bobHome;

	private String port;
	private StandInServer server;
	private BoardGameApplication alice, bob;
	private InboxResult aliceTab, bobTab, bob2Tab;

	@BeforeEach
	void startServer() throws Exception {
		server = StandInServer.start("localhost", 0, 0);
		server.addAccount(ALICE, "alice", "tok-alice", new byte[0]);
		server.setPassword(ALICE, "secret1");
		server.addAccount(BOB, "bob", "tok-bob", new byte[0]);
		server.setPassword(BOB, "secret2");
		port = System.getProperty(Connectors.PORT_PROPERTY);
		System.setProperty(Connectors.PORT_PROPERTY, Integer.toString(server.port()));
		alice = OnlineTestApplication.chess(aliceHome);
		aliceTab = signedIn(alice, "alice", "secret1");
	}

	@AfterEach
	void stopServer() throws Exception {
		for (InboxResult tab : new InboxResult[] {aliceTab, bobTab, bob2Tab})
			if (tab != null)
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

	/** The program signed in with the password (which hands over its chat keys), its Online tab connected. */
	private static InboxResult signedIn(BoardGameApplication application, String name, String password) throws Exception {
		return signedIn(application, name, password, tab -> { });
	}

	/** As above, with {@code before} given the tab before it connects. */
	private static InboxResult signedIn(BoardGameApplication application, String name, String password,
			Consumer<InboxResult> before) throws Exception {
		assertEquals(AccountService.OK, application.accountService.signIn(name, password.toCharArray()));
		InboxResult tab = (InboxResult) new OnlineTabFactory(FEED).createTab(application);
		before.accept(tab);
		SwingUtilities.invokeAndWait(tab::start);
		await(application.getOnlinePlay()::hasSession);
		return tab;
	}

	/**
	 * Alice's new rated table without a clock, where bob (signed in once, by the first) takes the other seat; the game runs at
	 * both programs.
	 */
	private long seated() throws Exception {
		if (bob == null) {
			bob = OnlineTestApplication.of(alice.gameType, bobHome);
			bobTab = signedIn(bob, "bob", "secret2");
		}
		List<Long> before = bobTab.getLobby().getStatus().feed().stream().map(row -> row.id()).toList();
		alice.getOnlinePlay().sendWithTag(new CreateTableRequest(alice.gameType.getKindId(), TableType.REAL_TIME, TimeControlCategory.NONE,
				true, true, false, UUID.randomUUID()), "test");
		await(() -> bobTab.getLobby().getStatus().feed().stream().anyMatch(row -> !before.contains(row.id())));
		long table = bobTab.getLobby().getStatus().feed().stream().mapToLong(row -> row.id()).filter(id -> !before.contains(id))
				.findFirst().getAsLong();
		bob.getOnlinePlay().sendWithTag(new JoinTableRequest(table, true, UUID.randomUUID()), "test");
		for (BoardGameApplication player : List.of(alice, bob))
			await(() -> status(player, table) == GameStatus.RUNNING);
		return table;
	}

	/**
	 * Alice (White) and bob play the moves (from and to squares) at the table, each once both programs hold the one before:
	 * the table's record, and its game, which takes the move in a later task on the event thread.
	 */
	private void play(long table, int[][] moves) throws InterruptedException {
		Position position = GameType.Chess.getInitialPosition();
		for (int ply = 0; ply < moves.length; ply++) {
			Move move = (Move) position.getMoves(moves[ply][0], moves[ply][1]).getFirst();
			BoardGameApplication mover = ply % 2 == 0 ? alice : bob;
			mover.getOnlinePlay().sendMessage(new SendMoveMessage(table, PackedMoveCodec.encode(move), ply + 1));
			position.applyMove(move);
			int played = ply + 1;
			for (BoardGameApplication player : List.of(alice, bob))
				await(() -> player.getOnlinePlay().getMoveCount(table) == played && player.getOnlinePlay().loadGame(table) != null
						&& player.getOnlinePlay().loadGame(table).getMoveCount("main") == played);
		}
	}

	private static GameStatus status(BoardGameApplication player, long table) {
		TableRecord record = player.getOnlinePlay().getTable(table);
		return record == null ? null : record.status();
	}

	@Test
	void aMessageSentAtTheTableShowsAtTheOtherSeat() throws Exception {
		long table = seated();
		// Bob's chat has shown the table's (empty) chat before alice writes.
		await(() -> !bobTab.getChat().getSeatedNames().isEmpty());
		await(() -> aliceTab.getChat().sendMessage("Hello bob"));

		await(() -> !bobTab.getChat().getMessages().isEmpty());
		assertEquals(List.of("Hello bob"), bobTab.getChat().getMessages().stream().map(ChatMessage::body).toList());
		assertEquals(table, (long) bob.getOnlinePlay().getFocusedTableId());
	}

	@Test
	void checkmateEndsTheGameWithWhitesWinAndBothNewRatingsAtBothSeats() throws Exception {
		long table = seated();
		// 1.e4 e5 2.Bc4 Nc6 3.Qh5 Nf6 4.Qxf7#, squares counted from 1 at a8.
		play(table, new int[][] {{53, 37}, {13, 29}, {62, 35}, {2, 19}, {60, 32}, {7, 22}, {32, 14}});

		for (BoardGameApplication player : List.of(alice, bob)) {
			await(() -> status(player, table) == GameStatus.CLOSED);
			assertEquals(GameStatus.CLOSED, status(player, table));
			assertEquals(ALICE, player.getOnlinePlay().getTable(table).winnerId());
			// The seat cards show the ratings that the server gave the mate: 1508 and 1492, from 1500 each.
			OnlinePlayController cards = OnlinePlayController.create(player, () -> { }, OnlineModeController.forApplication(player, () -> { }));
			assertEquals(List.of(150_800, 149_200), List.of(cards.getWhiteSeat().rating(), cards.getBlackSeat().rating()));
		}
	}

	@Test
	void atACheckersTableBlackMovesFirstAndHisMoveReachesWhitesBoard() throws Exception {
		// Alice signs in from a checkers program, as bob does; at her table she sits White, he Black, which moves first.
		SwingUtilities.invokeAndWait(aliceTab::dispose);
		alice = OnlineTestApplication.of(GameType.Checkers, aliceHome);
		aliceTab = signedIn(alice, "alice", "secret1");
		long table = seated();
		assertEquals(List.of(false, true), List.of(alice.getOnlinePlay().isMyTurn(table), bob.getOnlinePlay().isMyTurn(table)));

		Move first = (Move) GameType.Checkers.getInitialPosition().legalMoves()[0];
		bob.getOnlinePlay().sendMessage(new SendMoveMessage(table, PackedMoveCodec.encode(first), 1));
		await(() -> bob.getOnlinePlay().getMoveCount(table) == 1 && alice.getOnlinePlay().getMoveCount(table) == 1
				&& alice.getOnlinePlay().loadGame(table) != null && alice.getOnlinePlay().loadGame(table).getMoveCount("main") == 1);

		assertEquals(1, alice.getOnlinePlay().loadGame(table).getMoveCount("main"));
		assertEquals(List.of(true, false), List.of(alice.getOnlinePlay().isMyTurn(table), bob.getOnlinePlay().isMyTurn(table)));
	}

	@Test
	void aChessProgramShowsAndTakesNothingOfTheUsersCheckersTable() throws Exception {
		// Alice's chess program stays signed in beside her checkers program, at whose table bob (checkers) sits.
		BoardGameApplication aliceChess = alice;
		InboxResult chessLobby = aliceTab;
		try {
			alice = OnlineTestApplication.of(GameType.Checkers, aliceHome.resolve("checkers"));
			aliceTab = signedIn(alice, "alice", "secret1");
			long table = seated();
			// Then alice's chess table: her chess lobby shows it, after any news of the checkers table.
			aliceChess.getOnlinePlay().sendWithTag(new CreateTableRequest(GameType.Chess.getKindId(), TableType.REAL_TIME,
					TimeControlCategory.NONE, false, true, false, UUID.randomUUID()), "test");
			await(() -> chessLobby.getLobby().getStatus().feed().stream().anyMatch(row -> row.id() != table));

			assertEquals(1, chessLobby.getLobby().getStatus().feed().size());
			assertNull(aliceChess.getOnlinePlay().getTable(table));
		} finally {
			SwingUtilities.invokeAndWait(chessLobby::dispose);
		}
	}

	@Test
	void bobsSecondProgramSeatedByHisJoinFollowsEveryMoveOfTheTable() throws Exception {
		// Bob's second program, in a fresh home, waits in the lobby while his first joins alice's table.
		BoardGameApplication bob2 = SyncAtSignInTest.program(bobHome.resolve("second"));
		bob2Tab = signedIn(bob2, "bob", "secret2");
		long table = seated();
		await(() -> bob2.getOnlinePlay().loadGame(table) != null);
		// 1.e4 e5 2.Nf3, bob's own e5 played from his first program.
		play(table, new int[][] {{53, 37}, {13, 29}, {63, 46}});

		await(() -> bob2.getOnlinePlay().loadGame(table).getMoveCount("main") == 3);
		assertEquals(3, bob2.getOnlinePlay().loadGame(table).getMoveCount("main"));
	}

	@Test
	void aDrawOfferLapsesWithTheNextMove() throws Exception {
		long table = seated();
		OnlinePlayController bobsTable = OnlinePlayController.create(bob, () -> { }, OnlineModeController.forApplication(bob, () -> { }));
		bobsTable.startListening();
		alice.getOnlinePlay().sendTablePhase(table, 7);
		await(() -> bobsTable.getActionPanel().getOffer().getPhase() == OfferPhase.RESPOND);
		// 1.e4, from alice, who offered.
		play(table, new int[][] {{53, 37}});

		await(() -> bobsTable.getActionPanel().getOffer().getPhase() == OfferPhase.OFFER);
		assertEquals(OfferPhase.OFFER, bobsTable.getActionPanel().getOffer().getPhase());
	}

	@Test
	void aFinishedGameKeepsItsSeatsAndResultWhenTheWinnerLeaves() throws Exception {
		long table = seated();
		bob.getOnlinePlay().sendTablePhase(table, 1);
		for (BoardGameApplication player : List.of(alice, bob))
			await(() -> status(player, table) == GameStatus.CLOSED);
		alice.getOnlinePlay().sendTablePhase(table, 4);

		await(() -> bob.getOnlinePlay().getTable(table).playerCount() == 1);
		TableRecord shown = bob.getOnlinePlay().getTable(table);
		assertEquals(1, shown.playerCount());
		assertEquals(List.of(ALICE, BOB, ALICE), List.of(shown.whiteId(), shown.blackId(), shown.winnerId()));
	}

	@Test
	void afterARestartTheUsersGamesAreHerRunningTableAndTheNewerFinishedOne() throws Exception {
		long running = seated();
		alice.getOnlinePlay().sendWithTag(new CreateTableRequest(alice.gameType.getKindId(), TableType.REAL_TIME, TimeControlCategory.NONE,
				false, true, false, UUID.randomUUID()), "test");
		await(() -> bobTab.getLobby().getStatus().feed().size() == 2);
		long finished = bobTab.getLobby().getStatus().feed().stream().mapToLong(row -> row.id()).filter(id -> id != running).findFirst().getAsLong();
		bob.getOnlinePlay().sendWithTag(new JoinTableRequest(finished, true, UUID.randomUUID()), "test");
		await(() -> status(bob, finished) == GameStatus.RUNNING);
		bob.getOnlinePlay().sendTablePhase(finished, 1);
		await(() -> status(alice, finished) == GameStatus.CLOSED);

		// Alice's program ends; a new one in her home signs in.
		SwingUtilities.invokeAndWait(aliceTab::dispose);
		alice = OnlineTestApplication.chess(aliceHome);
		aliceTab = signedIn(alice, "alice", "secret1");
		await(() -> alice.getOnlinePlay().getActiveTableIds().length + alice.getOnlinePlay().getFinishedTableIds().length == 2);
		assertEquals(List.of(running), Arrays.stream(alice.getOnlinePlay().getActiveTableIds()).boxed().toList());
		assertEquals(List.of(finished), Arrays.stream(alice.getOnlinePlay().getFinishedTableIds()).boxed().toList());
	}

	@Test
	void aFreshHomeSignedInShowsTheUsersFinishedTableInYourGames() throws Exception {
		long table = seated();
		bob.getOnlinePlay().sendTablePhase(table, 1);
		await(() -> status(bob, table) == GameStatus.CLOSED);

		// Bob signs in from a fresh home: what his lobby shows, each time it is told to show it again.
		SwingUtilities.invokeAndWait(bobTab::dispose);
		bob = OnlineTestApplication.chess(bobHome.resolve("fresh"));
		List<List<Long>> shown = new CopyOnWriteArrayList<>();
		bobTab = signedIn(bob, "bob", "secret2", tab -> tab.getLobby().addListener(
				() -> shown.add(tab.getLobby().getStatus().games().stream().map(GameListing::id).toList())));
		await(() -> shown.getLast().contains(table));

		assertEquals(List.of(table), shown.getLast());
	}

	/** Alice's program starts again in her home, playing in her autosave library, her table in focus kept in her online settings. */
	private void startAliceInHerLibrary() throws Exception {
		alice = SyncAtSignInTest.program(aliceHome);
		alice.getOnlinePlay().configure(aliceHome.resolve("online.txt"));
	}

	/** Alice's program ends, and she signs in from one that plays in her library. */
	private void alicePlaysInHerLibrary() throws Exception {
		SwingUtilities.invokeAndWait(aliceTab::dispose);
		startAliceInHerLibrary();
		aliceTab = signedIn(alice, "alice", "secret1");
	}

	@Test
	void afterARestartTheTableInFocusGoesOnInTheLibrarysGameThatHoldsItsMovesAndTakesItsResult() throws Exception {
		alicePlaysInHerLibrary();
		long table = seated();
		// 1.e4 on her board, and to the server.
		Move e4 = (Move) alice.session.getCurrentPosition().getMoves(53, 37).getFirst();
		SwingUtilities.invokeAndWait(() -> alice.session.playMoves(List.of(e4)));
		alice.getOnlinePlay().sendMessage(new SendMoveMessage(table, PackedMoveCodec.encode(e4), 1));
		await(() -> bob.getOnlinePlay().getMoveCount(table) == 1);

		// Alice's program ends, its library written; bob resigns; her next program opens it and signs in.
		alice.getFileFormat().save(alice.session.activeRecord(), alice.session.activeRecord().path().toFile());
		SwingUtilities.invokeAndWait(aliceTab::dispose);
		bob.getOnlinePlay().sendTablePhase(table, 1);
		await(() -> status(bob, table) == GameStatus.CLOSED);
		startAliceInHerLibrary();
		List<?> games = List.copyOf(alice.session.activeRecord().games());
		aliceTab = signedIn(alice, "alice", "secret1");
		await(() -> alice.session.getCurrentRecord() == games.getLast() && alice.session.getCurrentRecord().result() == Colour.WHITE);

		assertSame(games.getLast(), alice.session.getCurrentRecord());
		assertEquals(Colour.WHITE, alice.session.getCurrentRecord().result());
		assertEquals(games.size(), alice.session.activeRecord().games().size());
	}

	@Test
	void afterARestartTheTableInFocusGoesOnInTheLibrarysGameSavedBeforeItsFirstMove() throws Exception {
		alicePlaysInHerLibrary();
		long table = seated();
		// Her library is written while the table's game is still empty, once it is named as the table (on the event thread,
		// after it is added); then 1.e4 e5, and her program is killed.
		await(() -> alice.session.activeRecord().games().size() == 2 && "bob".equals(alice.session.activeRecord().games().getLast().getBlack()));
		alice.getFileFormat().save(alice.session.activeRecord(), alice.session.activeRecord().path().toFile());
		play(table, new int[][] {{53, 37}, {13, 29}});
		SwingUtilities.invokeAndWait(aliceTab::dispose);
		startAliceInHerLibrary();
		List<?> games = List.copyOf(alice.session.activeRecord().games());
		aliceTab = signedIn(alice, "alice", "secret1");
		await(() -> alice.session.getCurrentRecord().getMoveCount("main") == 2);

		assertSame(games.getLast(), alice.session.getCurrentRecord());
		assertEquals(2, alice.session.getCurrentRecord().getMoveCount("main"));
		assertEquals(games.size(), alice.session.activeRecord().games().size());
	}

	@Test
	void afterARestartAFinishedTableTakesNotAnotherFinishedGameThatItsMovesBegin() throws Exception {
		alicePlaysInHerLibrary();
		long table = seated();
		play(table, new int[][] {{53, 37}, {13, 29}});
		// Her library, written as her program ends, holds after the table's game a game over, 1.e4 1-0; bob resigns.
		Path library = alice.session.activeRecord().path();
		alice.getFileFormat().save(alice.session.activeRecord(), library.toFile());
		Files.writeString(library, "[Game \"chess\"]\n[Result \"1-0\"]\n[Line \"main\"]\n1. e4 1-0\n\n", StandardOpenOption.APPEND);
		SwingUtilities.invokeAndWait(aliceTab::dispose);
		bob.getOnlinePlay().sendTablePhase(table, 1);
		await(() -> status(bob, table) == GameStatus.CLOSED);
		startAliceInHerLibrary();
		List<? extends RecordTypes.RecordSummary> games = List.copyOf(alice.session.activeRecord().games());
		aliceTab = signedIn(alice, "alice", "secret1");
		await(() -> games.get(games.size() - 2).result() == Colour.WHITE);

		assertSame(games.get(games.size() - 2), alice.session.getCurrentRecord());
		assertEquals(List.of(2, 1), List.of(games.get(games.size() - 2).getMoveCount("main"), games.getLast().getMoveCount("main")));
	}

	@Test
	void afterARestartAFinishedTableOutOfFocusGivesItsResultToTheLibrarysGameOfItsMoves() throws Exception {
		alicePlaysInHerLibrary();
		long table = seated();
		play(table, new int[][] {{53, 37}, {13, 29}});
		// Her program, the table taken out of focus, ends with its library written; bob resigns.
		alice.getOnlinePlay().unfocusTable();
		alice.getFileFormat().save(alice.session.activeRecord(), alice.session.activeRecord().path().toFile());
		SwingUtilities.invokeAndWait(aliceTab::dispose);
		bob.getOnlinePlay().sendTablePhase(table, 1);
		await(() -> status(bob, table) == GameStatus.CLOSED);
		startAliceInHerLibrary();
		RecordTypes.RecordSummary game = alice.session.activeRecord().games().stream()
				.filter(kept -> kept.getMoveCount("main") == 2).findFirst().orElseThrow();
		aliceTab = signedIn(alice, "alice", "secret1");
		await(() -> game.result() == Colour.WHITE);

		assertEquals(Colour.WHITE, game.result());
		assertNull(alice.getOnlinePlay().getFocusedTableId());
	}

	@Test
	void afterARestartTheRunningTableBesideAFinishedOneOfTheSamePlayersGoesOnInItsOwnGameAndHerMoveReachesBob() throws Exception {
		alicePlaysInHerLibrary();
		// A finished table: 1.e4 e5 2.Nf3 Nc6 3.Bc4 Nf6 4.d3, and bob resigns; then a new one: 1.e4 e5 2.Nf3.
		long finished = seated();
		play(finished, new int[][] {{53, 37}, {13, 29}, {63, 46}, {2, 19}, {62, 35}, {7, 22}, {52, 44}});
		bob.getOnlinePlay().sendTablePhase(finished, 1);
		await(() -> alice.getOnlinePlay().loadGame(finished).result() == Colour.WHITE);
		long running = seated();
		play(running, new int[][] {{53, 37}, {13, 29}, {63, 46}});
		// Alice's program ends with her library written; bob answers 2...Nc6; her next program signs in.
		alice.getFileFormat().save(alice.session.activeRecord(), alice.session.activeRecord().path().toFile());
		SwingUtilities.invokeAndWait(aliceTab::dispose);
		bob.getOnlinePlay().sendMessage(new SendMoveMessage(running,
				PackedMoveCodec.encode((Move) bob.session.getCurrentPosition().getMoves(2, 19).getFirst()), 4));
		await(() -> bob.getOnlinePlay().getMoveCount(running) == 4);
		startAliceInHerLibrary();
		alice.session.events().addListener((BoardGamesCore.session.PositionListener) alice.getOnlinePlay());
		List<? extends RecordTypes.RecordSummary> games = List.copyOf(alice.session.activeRecord().games());
		aliceTab = signedIn(alice, "alice", "secret1");
		// Her program has both tables, and has taken their games (on the event thread, after their records).
		await(() -> alice.getOnlinePlay().getActiveTableIds().length + alice.getOnlinePlay().getFinishedTableIds().length == 2);
		SwingUtilities.invokeAndWait(() -> { });
		await(() -> alice.session.getCurrentRecord() == games.getLast() && games.getLast().getMoveCount("main") == 4);
		assertEquals(4, games.getLast().getMoveCount("main"));
		// 3.Bc4 on her board.
		SwingUtilities.invokeAndWait(() -> alice.session.playMoves(List.of((Move) alice.session.getCurrentPosition().getMoves(62, 35).getFirst())));
		await(() -> bob.getOnlinePlay().getMoveCount(running) == 5);

		assertEquals(5, bob.getOnlinePlay().getMoveCount(running));
		assertEquals(List.of(5, 7), List.of(games.getLast().getMoveCount("main"), games.get(games.size() - 2).getMoveCount("main")));
		assertEquals(List.of(Colour.NONE, Colour.WHITE), List.of(games.getLast().result(), games.get(games.size() - 2).result()));
	}

	@Test
	void aNewEventsCardShowsAndCountsAPlayerWhoRegistersInEveryProgram() throws Exception {
		bob = OnlineTestApplication.chess(bobHome);
		bobTab = signedIn(bob, "bob", "secret2");
		alice.getOnlinePlay().sendWithTag(new network.protocol.requests.TournamentCreateRequest(0, "Spring Cup", (byte) 1, (byte) 1,
				true, 0, 0, System.currentTimeMillis(), 16), "test");
		for (InboxResult tab : List.of(aliceTab, bobTab)) {
			await(() -> !tab.getEvents().snapshot().onlineTournaments().isEmpty());
		}
		long cup = bobTab.getEvents().snapshot().onlineTournaments().getFirst().id();

		alice.getOnlinePlay().sendWithTag(new protocol.online.requests.RegisterRequest(cup), "test");
		for (InboxResult tab : List.of(aliceTab, bobTab)) {
			await(() -> tab.getEvents().snapshot().onlineTournaments().getFirst().playerCount() == 1);
			assertEquals(1, tab.getEvents().snapshot().onlineTournaments().getFirst().playerCount());
		}
	}

	@Test
	void theDownloadedEventsCardNamesItsFormatAsItsDetailsDo() throws Exception {
		alice.getOnlinePlay().sendWithTag(new protocol.tournament.requests.CreateTournamentRequest((byte) 0, "Club", "Oslo"),
				"test");
		aliceTab.getEvents().refresh();

		await(() -> !aliceTab.getEvents().snapshot().offlineTournaments().isEmpty());
		assertEquals(List.of("Round robin"),
				aliceTab.getEvents().snapshot().offlineTournaments().stream().map(TournamentView::description).toList());
	}
}
