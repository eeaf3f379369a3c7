package BoardGames.UserInterface.Components.Tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.InlineTaskScope;
import BoardGames.UserInterface.TestApplication;
import BoardGames.UserInterface.analysis.AutoSaveManager;
import BoardGames.UserInterface.analysis.GameSaver;
import BoardGames.UserInterface.OnlineTestApplication;
import BoardGames.UserInterface.repertoire.BoardShell;

import BoardGamesCore.Application.Session.GameSession;
import BoardGamesCore.GameRecord.RecordTypes;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Online.Connectors;
import BoardGamesCore.Settings.AppearanceSettings;
import BoardGamesCore.Settings.GameLocation;

import Protocol.Client.ServiceClient;
import Protocol.Sync.AutosaveEntry;
import Protocol.Sync.Requests.AutosaveLibraryRequest;
import Protocol.Sync.Requests.RepertoireLinesRequest;
import Protocol.Sync.Requests.UserBookPositionsRequest;
import Protocol.Sync.Responses.AutosaveLibraryResponse;
import Protocol.Sync.Responses.RepertoireLinesResponse;
import Protocol.Sync.Responses.UserBookPositionsResponse;

import auth.credentials.UserCredential;

import io.netty.buffer.Unpooled;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

import network.server.StandInServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Signed in, a program's autosave library, user book and repertoire go to the server, and another program of the user
 * gets them at its sign-in, keeping a game of its own that the server lacks; what was added signed out goes at sign-in.
 */
class SyncAtSignInTest {
	/** Squares count from 1 at a8. */
	private static final int E2 = 53, E4 = 37, D2 = 52, D4 = 36;

	/** A new game of an autosave file: no moves. */
	private static final String NEW_GAME = "[Game \"chess\"]\n[Result \"*\"]\n[Line \"main\"]\n*\n\n";
	private static final short CHESS = (short) GameType.Chess.getCode();

	@TempDir
	Path first;

	@TempDir
	Path second;

	@TempDir
	Path third;

	private StandInServer server;

	private final String portBefore = System.getProperty(Connectors.PORT_PROPERTY);

	@BeforeEach
	void startServer() throws Exception {
		server = StandInServer.start("localhost", 0, 0);
		server.addAccount(7, "ann", "secret", new byte[0]);
		System.setProperty(Connectors.PORT_PROPERTY, Integer.toString(server.port()));
	}

	@AfterEach
	void stopServer() throws Exception {
		OnlineTestApplication.closeAll();
		server.close();
		if (portBefore == null)
			System.clearProperty(Connectors.PORT_PROPERTY);
		else
			System.setProperty(Connectors.PORT_PROPERTY, portBefore);
		// The programs' requests still in flight fail and are logged in their folders before these are removed.
		Thread.sleep(500);
	}

	/** A program in the home with its autosave library open, signed in as ann from its Online tab. */
	private static BoardGameApplication signedIn(Path home) throws Exception {
		return OnlineTestApplication.signIn(program(home));
	}

	/** A program in the home with its autosave library open, signed out. */
	static BoardGameApplication program(Path home) throws Exception {
		String root = System.getProperty(GameLocation.ROOT_PROPERTY);
		System.setProperty(GameLocation.ROOT_PROPERTY, home.toString());
		BoardGameApplication application = OnlineTestApplication.chess(home);
		application.config = new GameLocation(GameType.Chess);
		if (root == null)
			System.clearProperty(GameLocation.ROOT_PROPERTY);
		else
			System.setProperty(GameLocation.ROOT_PROPERTY, root);
		application.session.saveAutoSave();
		return application;
	}

	/** Waits until the home holds what the sync brings it (at most 5 s). */
	private static void awaitHome(BooleanSupplier holds) throws InterruptedException {
		for (int i = 0; i < 100 && !holds.getAsBoolean(); i++)
			Thread.sleep(50);
	}

	/** Waits until the server, asked as ann, answers the request with what was pushed (at most 15 s). */
	private void awaitServer(Object request, Predicate<Object> holds) throws InterruptedException {
		try (ServiceClient ann = new ServiceClient("localhost", server.port())) {
			ann.send(new UserCredential("ann", "secret"));
			for (int i = 0; i < 300 && !holds.test(ann.send(request)); i++)
				Thread.sleep(50);
		}
	}

	/** Waits until the server holds the position's repertoire line, in the repertoire (curated) or taken out. */
	private void awaitLine(String key, boolean curated) throws InterruptedException {
		awaitServer(new RepertoireLinesRequest(CHESS, 0L, ""), reply -> ((RepertoireLinesResponse) reply).entries().stream()
				.anyMatch(line -> line.positionKey().equals(key) && line.curated() == curated));
	}

	/** Waits until the server holds the user book position, in the book or taken out (with no move list). */
	private void awaitBookPosition(String key, boolean filed) throws InterruptedException {
		awaitServer(new UserBookPositionsRequest(CHESS, 0L, ""), reply -> ((UserBookPositionsResponse) reply).entries()
				.stream().anyMatch(position -> position.grouping().equals(key) && (position.moveList() != null) == filed));
	}

	/** The games of the server's autosave library in its answer, by place. */
	private static List<RecordTypes.RecordSummary> libraryGames(Object reply) {
		return ((AutosaveLibraryResponse) reply).entries().stream().sorted(Comparator.comparingLong(AutosaveEntry::index))
				.map(entry -> {
					RecordTypes.RecordSummary game = GameSession.recordFactory.create(GameType.Chess);
					game.deserialize(Unpooled.wrappedBuffer(entry.payload()));
					return game;
				}).toList();
	}

	/** The moves of each game of the server's autosave library in its answer, by place. */
	private static List<List<Move>> libraryMoves(Object reply) {
		return libraryGames(reply).stream().map(game -> game.lineMoves("main")).toList();
	}

	@Test
	void theAutosaveLibraryAndTheUserBookComeToTheOtherProgramAtItsSignIn() throws Exception {
		BoardGameApplication one = signedIn(first);
		Position start = one.session.getCurrentPosition();
		Move e4 = (Move) start.getMoves(E2, E4).getFirst();
		one.session.playMoves(List.of(e4));
		Position afterE4 = one.session.getCurrentPosition();
		new BookEditAction(one, one.session.getUserBook(), null, BookAction.ADD_USER_BOOK, afterE4, List.of(), "", false)
				.getContent();
		one.onlinePlay.autosaved();
		String key = afterE4.getKey(false);
		awaitBookPosition(key, true);
		awaitServer(new AutosaveLibraryRequest(0L, 0L), reply -> libraryMoves(reply).equals(List.of(List.of(e4))));

		BoardGameApplication two = signedIn(second);
		awaitHome(() -> two.session.getUserBook().getPosition(key) != null);
		assertNotNull(two.session.getUserBook().getPosition(key));
		assertEquals(1, two.session.activeRecord().games().getFirst().lastPly("main"));
	}

	@Test
	void aPositionTakenOutOfTheUserBookIsTakenOutInTheOtherProgramAtItsNextSync() throws Exception {
		BoardGameApplication one = signedIn(first);
		Position start = one.session.getCurrentPosition();
		Position afterD4 = start.copy().play((Move) start.getMoves(D2, D4).getFirst());
		String key = afterD4.getKey(false);
		new BookEditAction(one, one.session.getUserBook(), null, BookAction.ADD_USER_BOOK, afterD4, List.of(), "", false)
				.getContent();
		awaitBookPosition(key, true);
		BoardGameApplication two = signedIn(second);
		awaitHome(() -> two.session.getUserBook().getPosition(key) != null);
		assertNotNull(two.session.getUserBook().getPosition(key));

		new BookEditAction(one, one.session.getUserBook(), null, BookAction.REMOVE_USER_BOOK, afterD4, List.of(), "", false)
				.getContent();
		awaitBookPosition(key, false);
		two.onlinePlay.setSession(two.onlinePlay.getSession());
		awaitHome(() -> !two.session.getUserBook().contains(afterD4));
		assertFalse(two.session.getUserBook().contains(afterD4));
	}

	@Test
	void theRepertoireComesToTheOtherProgramAtItsSignIn() throws Exception {
		BoardGameApplication one = signedIn(first);
		Position start = one.session.getCurrentPosition();
		Position afterE4 = start.copy().play((Move) start.getMoves(E2, E4).getFirst());
		for (Position position : List.of(start, afterE4))
			new BookEditAction(one, one.session.getUserBook(), one.session.getRepertoire(), BookAction.ADD_REPERTOIRE,
					position, List.of(), "", false).getContent();
		new BookEditAction(one, one.session.getUserBook(), one.session.getRepertoire(), BookAction.REMOVE_REPERTOIRE,
				start, List.of(), "", false).getContent();
		// The pushes reach the server in turn: the start's line taken out comes last.
		awaitLine(start.getKey(false), false);

		BoardGameApplication two = signedIn(second);
		awaitHome(() -> two.session.getRepertoire().contains(afterE4));
		assertTrue(two.session.getRepertoire().contains(afterE4));
		assertFalse(two.session.getRepertoire().contains(start));
	}

	/** The label of the row of the move out of the start position in the Game theory tab's outline, drawn as it is shown. */
	private static String startMoveRow(GameTheorySidePanel tab, String move) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			tab.setInterested(true);
			tab.update();
		});
		OutlineTree outline = tab.getCurrentView().getOutline();
		TextBuffer label = new TextBuffer();
		long root = outline.rootAt(0);
		for (long i = 0; i < outline.childCount(root); i++) {
			outline.writeLabel(outline.childAt(root, i), label);
			if (label.text().startsWith(move))
				return label.text();
		}
		throw new AssertionError("no row " + move);
	}

	@Test
	void theRepertoireFromTheServerIsStarredOnGameTheorysRowsAsItArrives() throws Exception {
		String homeBefore = System.getProperty(BoardGameApplication.HOME_PROPERTY);
		try {
			BoardGameApplication one = signedIn(first);
			// Another program of the user, with a game file open in its main window, signed in, shows Game theory at
			// the start: d4 is not in the repertoire.
			System.setProperty(BoardGameApplication.HOME_PROPERTY, second.toString());
			Path file = Files.writeString(second.resolve("start.games"), "[Game \"chess\"]\n[Line \"main\"]\n*\n");
			BoardGameApplication two = TestApplication.setUp(new BoardGameApplication(new String[] {"chess"},
					GameType.Chess, file, InlineTaskScope.INLINE) {
				{
					installContent();
				}
			}, GameType.Chess, second);
			two.applicationLog = two.deferredActions = two.logger;
			two.applicationInfo = GameType.Chess.applicationInfo();
			two.appearanceSettings = new AppearanceSettings();
			SwingUtilities.invokeAndWait(() -> BoardShell.install(two));
			OnlineTestApplication.signIn(two);
			Thread.sleep(500);
			GameTheorySidePanel tab = two.getShell().gameTheoryTab();
			assertEquals("d4", startMoveRow(tab, "d4"));

			// The first program puts d4 in the repertoire; the other one's next sync (its session set again) brings it in.
			Position start = one.session.getCurrentPosition();
			Position afterD4 = start.copy().play((Move) start.getMoves(D2, D4).getFirst());
			new BookEditAction(one, one.session.getUserBook(), one.session.getRepertoire(), BookAction.ADD_REPERTOIRE,
					afterD4, List.of(), "", false).getContent();
			awaitLine(afterD4.getKey(false), true);
			two.onlinePlay.setSession(two.onlinePlay.getSession());
			String row = "";
			for (int i = 0; i < 100 && !row.endsWith("\u2605"); i++) {
				Thread.sleep(50);
				row = startMoveRow(tab, "d4");
			}
			assertEquals("d4 \u2605", row);
		} finally {
			HomeFolderTest.restore(BoardGameApplication.HOME_PROPERTY, homeBefore);
		}
	}

	@Test
	void aPositionAddedSignedOutGoesToTheServerAtTheNextSignIn() throws Exception {
		BoardGameApplication one = program(first);
		Position start = one.session.getCurrentPosition();
		Position afterE4 = start.copy().play((Move) start.getMoves(E2, E4).getFirst());
		for (BookAction action : List.of(BookAction.ADD_USER_BOOK, BookAction.ADD_REPERTOIRE))
			new BookEditAction(one, one.session.getUserBook(), one.session.getRepertoire(), action, afterE4, List.of(), "",
					false).getContent();
		OnlineTestApplication.signIn(one);
		String key = afterE4.getKey(false);
		awaitBookPosition(key, true);
		awaitLine(key, true);

		BoardGameApplication two = signedIn(second);
		for (int i = 0; i < 100 && (two.session.getUserBook().getPosition(key) == null
				|| !two.session.getRepertoire().contains(afterE4)); i++)
			Thread.sleep(50);
		assertNotNull(two.session.getUserBook().getPosition(key));
		assertTrue(two.session.getRepertoire().contains(afterE4));
	}

	@Test
	void aLocalGameThatTheServerLacksIsKeptAtSignInAndThenGoesToTheServer() throws Exception {
		BoardGameApplication one = signedIn(first);
		Position start = one.session.getCurrentPosition();
		Move e4 = (Move) start.getMoves(E2, E4).getFirst();
		Move d4 = (Move) start.getMoves(D2, D4).getFirst();
		one.session.playMoves(List.of(e4));
		one.onlinePlay.autosaved();
		awaitServer(new AutosaveLibraryRequest(0L, 0L), reply -> libraryMoves(reply).equals(List.of(List.of(e4))));

		// The second home's autosave library holds a game of its own, 1.d4, at place 1.
		Files.createDirectories(second.resolve("chess"));
		Files.writeString(second.resolve("chess/autosave.games"), "[Game \"chess\"]\n[Result \"*\"]\n[Line \"main\"]\n1. d4 *\n");
		BoardGameApplication two = signedIn(second);
		assertEquals(List.of(d4, e4), firstMoves(two));
		// The board keeps the home's own game.
		assertEquals(List.of(d4), two.session.getCurrentRecord().lineMoves("main"));
		two.onlinePlay.autosaved();
		awaitServer(new AutosaveLibraryRequest(0L, 0L),
				reply -> libraryMoves(reply).equals(List.of(List.of(d4), List.of(e4))));

		assertEquals(List.of(d4, e4), firstMoves(signedIn(third)));
	}

	@Test
	void aGameRenamedAndSavedByTheUserGoesToTheServer() throws Exception {
		BoardGameApplication one = pushFromFirst(NEW_GAME);
		one.texts = one.localization;
		one.autoSave = new AutoSaveManager(one);
		Position start = one.session.getCurrentPosition();
		one.session.playMoves(List.of((Move) start.getMoves(E2, E4).getFirst()));
		one.onlinePlay.autosaved();
		awaitServer(new AutosaveLibraryRequest(0L, 0L), reply -> libraryMoves(reply).size() == 1);
		one.session.activeRecord().games().getFirst().setTag("Event", "Autumn Cup");
		// File > Save writes the open library through GameSaver; no auto-save round follows it.
		GameSaver.save(one, one.session.activeRecord(), true, saved -> {});
		awaitServer(new AutosaveLibraryRequest(0L, 0L),
				reply -> libraryGames(reply).stream().map(game -> game.tag("Event")).toList().equals(List.of("Autumn Cup")));
		assertEquals(List.of("Autumn Cup"), events(signedIn(second), 1));
	}

	/** A game of an autosave file that starts 1. move: untagged, or of the event. */
	private static String game(String event, String move) {
		return "[Game \"chess\"]\n" + (event.isEmpty() ? "" : "[Event \"" + event + "\"]\n") + "[Result \"*\"]\n[Line \"main\"]\n1. "
				+ move + " *\n\n";
	}

	/** Each game of the program's autosave library as its number of moves and its result, e.g. "1 WHITE". */
	private static List<String> movesAndResults(BoardGameApplication application) {
		return application.session.activeRecord().games().stream().map(game -> game.lineMoves("main").size() + " " + game.result()).toList();
	}

	/** Writes the home's autosave library with the games. */
	private static void library(Path home, String... games) throws Exception {
		Files.createDirectories(home.resolve("chess"));
		Files.writeString(home.resolve("chess/autosave.games"), String.join("", games));
	}

	/**
	 * The first home, holding the games, signs in, and its autosave library goes to the server: pushed by the sign-in's
	 * sync, as the last of it, once the server's library (none yet) is in. The first home's program.
	 */
	private BoardGameApplication pushFromFirst(String... games) throws Exception {
		library(first, games);
		BoardGameApplication one = signedIn(first);
		awaitServer(new AutosaveLibraryRequest(0L, 0L), reply -> libraryMoves(reply).size() == games.length);
		return one;
	}

	/**
	 * The event of each game of the program's autosave library, once it holds the number of games, each with moves (a
	 * fresh home's new game, which has none, is one until the server's game takes its place).
	 */
	private static List<String> events(BoardGameApplication application, int count) throws InterruptedException {
		for (int i = 0; i < 100 && (application.session.activeRecord().games().size() < count
				|| application.session.activeRecord().games().stream().anyMatch(game -> game.lineMoves("main").isEmpty())); i++)
			Thread.sleep(50);
		return application.session.activeRecord().games().stream().map(game -> game.tag("Event")).toList();
	}

	@Test
	void gamesWithTheSameMovesAllComeToAFreshHome() throws Exception {
		pushFromFirst(game("", "e4"), game("Autumn Cup", "e4"), game("", "e4"));
		assertEquals(List.of("", "Autumn Cup", ""), events(signedIn(second), 3));
	}

	@Test
	void aServerGameTakesNoOtherGameOfTheSameMovesElsewhere() throws Exception {
		pushFromFirst(game("", "d4"), game("", "e4"));
		// The second home holds a game of its own at place 1, an event game 1.e4 that the server lacks.
		library(second, game("Autumn Cup", "e4"));
		assertEquals(List.of("Autumn Cup", "", ""), events(signedIn(second), 3));
	}

	@Test
	void aHomesOwnGameThatAServerGameGoesOnFromStaysAtItsPlace() throws Exception {
		pushFromFirst(game("", "e4 e5"));
		// Before its first sign-in, the second home holds a game of its own at place 1, 1.e4 of the Spring Open.
		library(second, game("Spring Open", "e4"));
		assertEquals(List.of("Spring Open", ""), events(signedIn(second), 2));
	}

	@Test
	void aGamePlayedOnSignedOutStaysOnceWithAllItsMoves() throws Exception {
		pushFromFirst(game("", "e4"), game("Club", "d4"), game("", "c4"));
		// The second home played the Club game on while signed out; the server's copy, and then its c4 game, come in.
		library(second, game("", "e4"), game("Club", "d4 d5"));
		BoardGameApplication two = signedIn(second);
		assertEquals(List.of("", "Club", ""), events(two, 3));
		assertEquals(2, two.session.activeRecord().games().get(1).lastPly("main"));
	}

	@Test
	void aServerGameWithAResultIsPutOnceWhereTheHomesGamesHaveShifted() throws Exception {
		String spring = game("Spring", "e4 e5").replace("*", "1/2-1/2");
		pushFromFirst(game("Winter Cup", "d4"), game("Club", "Nf3"), game("English", "c4 e5 2. Nf3").replace("*", "0-1"),
				game("", "e4 e5"), spring);
		// The second home took the third game out: its untagged 1.e4 e5 is at place 3, and its Spring game at place 4.
		library(second, game("Winter Cup", "d4"), game("Club", "Nf3"), game("", "e4 e5"), spring);
		assertEquals(List.of("Winter Cup", "Club", "", "Spring", "English"), events(signedIn(second), 5));
	}

	@Test
	void aGameMovedUpInAnotherHomeIsPutOnceInAHomeOfTheOrderBefore() throws Exception {
		String english = game("English", "c4 e5 2. Nf3").replace("*", "0-1");
		String spring = game("Spring", "e4 e5").replace("*", "1/2-1/2");
		pushFromFirst(game("Winter Cup", "d4"), game("Club", "Nf3"), english, spring, game("", "e4 e5"));
		// The second home holds the order before Spring's Move up: the untagged 1.e4 e5 at place 4, Spring at place 5.
		library(second, game("Winter Cup", "d4"), game("Club", "Nf3"), english, game("", "e4 e5"), spring);
		assertEquals(List.of("Winter Cup", "Club", "English", "", "Spring"), events(signedIn(second), 5));
	}

	@Test
	void aFinishedGameThatTheHomesRunningGameGoesOnFromIsKeptAndTheRunningGamePutOnce() throws Exception {
		String running = game("", "e4 e5 2. Nf3 Nc6 3. Bb5 a6");
		pushFromFirst(game("", "e4 e5 2. Nf3").replace("*", "1-0"), running);
		// A fresh home holds the running table's game, which it took as the table came back in focus at its sign-in.
		library(second, running);
		BoardGameApplication two = signedIn(second);
		events(two, 2);
		assertEquals(List.of("6 NONE", "3 WHITE"), movesAndResults(two));
	}

	@Test
	void aNewGameOfTheServerIsNoPlaceOfTheHomesRunningGame() throws Exception {
		String running = game("", "e4 e5 2. Nf3 Nc6 3. Bb5 a6");
		pushFromFirst(NEW_GAME, running);
		// A fresh home holds the running table's game, which it took as the table came back in focus at its sign-in.
		library(second, running);
		BoardGameApplication two = signedIn(second);
		awaitHome(() -> two.session.activeRecord().games().stream().anyMatch(game -> game.lineMoves("main").isEmpty()));
		assertEquals(List.of("6 NONE", "0 NONE"), movesAndResults(two));
	}

	@Test
	void aNewGameOfTheServerPlayedOnSignedOutComesBackOnceWithItsMoves() throws Exception {
		pushFromFirst(game("Club", "d4"), NEW_GAME);
		// The second home played 1.e4 in its copy of the server's new game while signed out.
		library(second, game("Club", "d4"), game("", "e4"));
		BoardGameApplication two = signedIn(second);
		two.onlinePlay.autosaved();
		awaitServer(new AutosaveLibraryRequest(0L, 0L), reply -> libraryMoves(reply).size() == 2
				&& !libraryMoves(reply).get(1).isEmpty());
		assertEquals(List.of("1 NONE", "1 NONE"), movesAndResults(two));
	}

	@Test
	void aNewGameOfTheServerAtThePlaceOfAGameThatTookItsCopyIsKept() throws Exception {
		pushFromFirst(game("", "c4"), NEW_GAME);
		// The second home holds a game of its own first: its copy of the server's c4 game is at the new game's place.
		library(second, game("Club", "d4"), game("", "c4"));
		BoardGameApplication two = signedIn(second);
		awaitHome(() -> two.session.activeRecord().games().size() >= 3);
		assertEquals(List.of("1 NONE", "1 NONE", "0 NONE"), movesAndResults(two));
	}

	@Test
	void aBlankGameBeforeTheHomesCopyOfAServerGameStays() throws Exception {
		pushFromFirst(game("", "e4"));
		// The second home holds a blank game that the server lacks, then its copy of the server's game.
		library(second, NEW_GAME, game("", "e4"));
		BoardGameApplication two = signedIn(second);
		awaitServer(new AutosaveLibraryRequest(0L, 0L), reply -> libraryMoves(reply).size() == 2);
		assertEquals(List.of("0 NONE", "1 NONE"), movesAndResults(two));
	}

	@Test
	void aGameTakenOutOfTheLibraryComesToNoHomeAgain() throws Exception {
		BoardGameApplication one = pushFromFirst(game("", "e4"), game("Club", "d4"), game("Cup", "c4"));
		one.session.activeRecord().remove(one.session.activeRecord().games().get(1));
		one.onlinePlay.autosaved();
		List<List<Move>> held = new ArrayList<>();
		awaitServer(new AutosaveLibraryRequest(0L, 0L), reply -> {
			held.clear();
			held.addAll(libraryMoves(reply));
			return held.size() == 2;
		});
		assertEquals(2, held.size());
		assertEquals(List.of("", "Cup"), events(signedIn(second), 2));
	}

	@Test
	void gamesPlayedOnAfterTheServersCopiesStayAtSignInAndTakeTheirMovesAndResultToTheServer() throws Exception {
		pushFromFirst(game("", "e4"), game("", "d4"));
		// The second home holds those games played on: its program ended before they went to the server.
		library(second, "[Game \"chess\"]\n[Result \"1-0\"]\n[Line \"main\"]\n1. e4 1-0\n\n", game("", "d4 d5"));
		BoardGameApplication two = signedIn(second);
		List<String> onServer = new ArrayList<>();
		awaitServer(new AutosaveLibraryRequest(0L, 0L), reply -> {
			onServer.clear();
			libraryGames(reply).forEach(game -> onServer.add(game.lineMoves("main").size() + " " + game.result()));
			return onServer.equals(List.of("1 WHITE", "2 NONE"));
		});

		assertEquals(List.of("1 WHITE", "2 NONE"), onServer);
		assertEquals(List.of("1 WHITE", "2 NONE"), movesAndResults(two));
	}

	@Test
	void theGameShownStaysAtItsMoveWhenTheServersCopyTakesItsPlace() throws Exception {
		pushFromFirst(game("", "e4 e5"));
		library(second, game("", "e4 e5"));
		BoardGameApplication two = program(second);
		SwingUtilities.invokeAndWait(() -> two.session.selectPly(2));
		RecordTypes.RecordSummary own = two.session.getCurrentRecord();
		OnlineTestApplication.signIn(two);
		awaitHome(() -> two.session.getCurrentRecord() != own);

		assertEquals(2, two.session.getMoveIndex());
	}

	@Test
	void aSignInThatBringsTheGamesTheHomeHoldsLeavesItsLibraryUnchanged() throws Exception {
		pushFromFirst(game("", "e4 e5"));
		library(second, game("", "e4 e5"));
		BoardGameApplication two = program(second);
		RecordTypes.RecordSummary own = two.session.getCurrentRecord();
		OnlineTestApplication.signIn(two);
		awaitHome(() -> two.session.getCurrentRecord() != own);

		assertFalse(two.session.hasChanges());
	}

	/** The first move of each game of the program's autosave library, once the server's games are in. */
	private static List<Move> firstMoves(BoardGameApplication application) throws InterruptedException {
		awaitHome(() -> application.session.activeRecord().games().size() >= 2);
		return application.session.activeRecord().games().stream().map(game -> game.lineMoves("main").getFirst()).toList();
	}
}
