package BoardGames.UserInterface.Components.board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.TestApplication;
import BoardGames.UserInterface.BoardGameApplication;

import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The main board follows the session: a move played marks its from and to squares, the spoken turn
 * and move reach the board's announcers, and going back to the start drops the marks.
 */
class LastMoveMarksTest extends HomeFolderTest {
	/** Game squares count from 1 at a8; board cells from 0. */
	private static final int E2 = 53, E4 = 37, E7 = 13, E5 = 29;

	private BoardGameApplication start() {
		return TestApplication.installed(GameType.Chess, home);
	}

	private static Move move(Position position, int from, int to) {
		return (Move) position.getMoves(from, to).getFirst();
	}

	@Test
	void theMovesPlayedMarkTheirSquaresAndAreAnnounced() {
		BoardGameApplication application = start();
		BoardModel board = BoardComponent.create(application).getPresenter();
		application.session.playMoves(List.of(move(application.session.getCurrentPosition(), E2, E4)));
		application.session.playMoves(List.of(move(application.session.getCurrentPosition(), E7, E5)));

		// The board opened now shows the last move's squares and speaks the turn and the move.
		BoardPanel panel = (BoardPanel) BoardPanelDriver.create(new SemanticId("board"), board, failure -> {
		}).getView();
		BoardView shown = panel.currentView();
		assertEquals(E7 - 1, shown.lastMoveFrom());
		assertEquals(E5 - 1, shown.lastMoveTo());
		String turn = ((SemanticNode) panel.semanticNodes().get(0).semantics()).label();
		assertTrue(turn.endsWith(((BoardGameLocalization) application.localization).ACCESSIBILITY_TO_MOVE.text()), turn);
		String said = ((SemanticNode) panel.semanticNodes().get(1).semantics()).label();
		assertTrue(said.contains("e5"), said);
		assertEquals(E5 - 1, ((AnnouncerControl) panel.semanticNodes().get(1)).getSelectedIndex());

		// Back at the start no move is marked.
		application.session.undo();
		assertEquals(-1, board.currentView().lastMoveFrom());
		assertEquals(-1, board.currentView().lastMoveTo());
	}

	@Test
	void aViewSetBeforeAttachingIsShownOnceAttached() {
		BoardGameApplication application = start();
		BoardModel board = BoardComponent.create(application).getPresenter();
		BoardPanelDriver view = BoardPanelDriver.create(new SemanticId("board"), board, failure -> {
			throw new AssertionError(failure);
		});
		BoardPanel panel = (BoardPanel) view.getView();
		application.session.playMoves(List.of(move(application.session.getCurrentPosition(), E2, E4)));
		// The main window restores a view before it attaches the board; attached, the board shows it.
		view.setView(board.currentView());
		view.attach(() -> new UpdateBatch(panel::invalidate));
		assertEquals(E2 - 1, panel.currentView().lastMoveFrom());
	}
}
