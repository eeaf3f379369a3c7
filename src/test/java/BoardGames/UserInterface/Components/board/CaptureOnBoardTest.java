package BoardGames.UserInterface.Components.board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.TestApplication;
import BoardGames.UserInterface.BoardGameApplication;

import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.PlayMode;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Playing White against the computer after 1.e4 d5: the black pawn on d5 is a marked target of the
 * pawn on e4, and a click on it, or a drag onto it, plays the capture. Checkers jumps likewise.
 */
class CaptureOnBoardTest extends HomeFolderTest {
	/** Game squares count from 1 at a8; board cells from 0. */
	private static final int E2 = 53, E4 = 37, D7 = 12, D5 = 28;

	private BoardGameApplication start() {
		return start(GameType.Chess, PlayMode.PLAY);
	}

	private BoardGameApplication start(GameType<?, ?, ?, ?, ?, ?, ?> gameType, PlayMode mode) {
		BoardGameApplication application = TestApplication.installed(gameType, home);
		application.settings.MODE.set(mode);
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
		// Targets that hold a piece get their mark only while the view takes input.
		assertTrue(selected.takesInput());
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

	/** Presses on one board cell's centre, moves over the others and lets go on the last. */
	private static void drag(BoardPanel panel, int... cells) {
		Rect board = BoardPanel.boardArea(panel.bounds(), 8, 8, panel.labelSpace());
		int[][] points = new int[cells.length][];
		for (int i = 0; i < cells.length; i++) {
			Rect square = BoardPanel.squareBounds(board, 8, 8, panel.orientation(), cells[i]);
			points[i] = new int[] {square.x() + square.width() / 2, square.y() + square.height() / 2};
		}
		panel.onPointerPress(points[0][0], points[0][1]);
		for (int[] point : points) {
			panel.onPointerMoved(point[0], point[1], true);
		}
		panel.onPointerRelease(points[cells.length - 1][0], points[cells.length - 1][1], true);
	}

	/** Checkers: a jump played by clicks, then one dragged over a light square, which takes no gesture. */
	@Test
	void checkersJumpsByClickAndByDragOverALightSquare() {
		BoardGameApplication application = start(GameType.Checkers, PlayMode.ANALYSIS);
		List<Throwable> failures = new ArrayList<>();
		BoardPanelDriver view = BoardPanelDriver.create(new SemanticId("board"),
				BoardComponent.create(application).getPresenter(), failures::add);
		BoardPanel panel = (BoardPanel) view.getView();
		view.attach(() -> new UpdateBatch(panel::invalidate));
		BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_ARGB);
		panel.layout(new Rect(0, 0, 400, 400), new LayoutContext(image.createGraphics(), 400, 400));
		// Cells count from 0 at a8: f6 21, e5 28, c3 42, d4 35, b2 49 and the light c2 50.
		drag(panel, 21);
		drag(panel, 28);
		drag(panel, 42);
		drag(panel, 35);
		drag(panel, 28);
		drag(panel, 42);
		assertEquals(11, application.session.getCurrentPosition().countPieces(false));
		drag(panel, 50);
		drag(panel, 49, 50, 35);
		assertEquals(List.of(), failures);
		assertEquals(11, application.session.getCurrentPosition().countPieces(true));
	}

	/** The main window's board takes the focus; Space on the squares' nodes, its children, plays e2-e4. */
	@Test
	void theKeyboardPlaysAMoveOnTheSquaresNodes() {
		BoardGameApplication application = start();
		List<Throwable> failures = new ArrayList<>();
		BoardPanelDriver view = BoardPanelDriver.create(new SemanticId("board"), BoardComponent.create(application).getPresenter(),
				failures::add);
		BoardPanel panel = (BoardPanel) view.getView();
		view.attach(() -> new UpdateBatch(panel::invalidate));
		assertTrue(panel.isFocusable());
		for (int cell : new int[] {E2 - 1, E4 - 1}) {
			panel.getChildren().stream().filter(c -> c instanceof SquareNode node && node.getIndex() == cell)
					.map(SquareNode.class::cast).findFirst().orElseThrow().onActivate();
		}
		assertEquals(List.of(), failures);
		assertEquals(Side.WHITE, application.session.getCurrentPosition().getSideAt(E4));
	}
}
