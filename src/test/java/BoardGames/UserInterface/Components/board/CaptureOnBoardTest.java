package BoardGames.UserInterface.Components.board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;
import BoardGames.UserInterface.commands.MenuCommands;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.PlayMode;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.GameLocation;
import CommonLibrary.logging.Logger;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Playing White against the computer after 1.e4 d5: the black pawn on d5 is a target of the pawn on
 * e4, and a click on it, or a drag onto it, plays the capture.
 */
class CaptureOnBoardTest {
	/** Game squares count from 1 at a8; board cells from 0. */
	private static final int E2 = 53, E4 = 37, D7 = 12, D5 = 28;

	@TempDir
	Path home;

	private String homeBefore;

	@BeforeEach
	void pointHome() {
		homeBefore = System.getProperty(BoardGameApplication.HOME_PROPERTY);
		System.setProperty(BoardGameApplication.HOME_PROPERTY, home.toString());
	}

	@AfterEach
	void restoreHome() {
		if (homeBefore == null) {
			System.clearProperty(BoardGameApplication.HOME_PROPERTY);
		} else {
			System.setProperty(BoardGameApplication.HOME_PROPERTY, homeBefore);
		}
	}

	private BoardGameApplication start() {
		BoardGameApplication application = new BoardGameApplication(new String[] {"chess"}, GameType.Chess, (Path) null,
				InlineTaskScope.INLINE) {
			{
				installContent();
			}
		};
		application.log = application.logger = new Logger(home.resolve("test.log"));
		application.config = application.location = application.gameLocation = new GameLocation(GameType.Chess);
		application.settings = new BoardGameSettings(GameType.Chess);
		application.localization = new BoardGameLocalization();
		application.appearance = new BoardGameAppearance();
		MenuCommands commands = new MenuCommands();
		application.menu = application.commands = application.commandManager = application.menuCommands = application.menus = commands;
		application.onSetup();
		application.settings.MODE.set(PlayMode.PLAY);
		return application;
	}

	private static Move move(Position position, int from, int to) {
		return (Move) position.getMoves(from, to).getFirst();
	}

	private static BoardModel afterE4D5(BoardGameApplication application) {
		BoardModel board = BoardComponent.create(application).getPresenter();
		application.session.playMoves(List.of(move(application.session.getCurrentPosition(), E2, E4)));
		application.session.playMoves(List.of(move(application.session.getCurrentPosition(), D7, D5)));
		board.open();
		return board;
	}

	@Test
	void aClickOnTheOpponentsPieceTakesIt() {
		BoardGameApplication application = start();
		BoardModel board = afterE4D5(application);
		BoardView selected = board.perform(board.currentView().sequence(), 1, E4 - 1, -1, false, 0).view();
		assertTrue(selected.targets().contains(D5 - 1), selected.targets().toString());
		System.out.println("DBG " + selected.takesInput() + " " + selected.occupiedTargets() + " " + selected.annotationOpacity() + " " + selected.occupied());
		board.perform(selected.sequence(), 1, D5 - 1, -1, false, 0);
		Position now = application.session.getCurrentPosition();
		assertEquals(Side.WHITE, now.getSideAt(D5));
		assertEquals(null, now.getSideAt(E4));
	}

	@Test
	void aDragOntoTheOpponentsPieceTakesIt() {
		BoardGameApplication application = start();
		BoardModel board = afterE4D5(application);
		board.perform(board.currentView().sequence(), 2, E4 - 1, D5 - 1, false, 0);
		assertEquals(Side.WHITE, application.session.getCurrentPosition().getSideAt(D5));
	}
}
