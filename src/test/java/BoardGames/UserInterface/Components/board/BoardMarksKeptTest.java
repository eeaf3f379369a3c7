package BoardGames.UserInterface.Components.board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.TestApplication;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Move.MoveHighlight;
import BoardGamesCore.GameRecord.Move.SquareMarker;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.PlayMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * After 1.e4 d5 in Play, a left click on a7 (which White cannot move) marks nothing; a right-click marks e6 and a
 * right-drag draws g1-f3 on the move shown: a mark is a change of the game, and the games file keeps both.
 */
class BoardMarksKeptTest extends HomeFolderTest {
	/** Board cells count from 0 at a8, game squares from 1. */
	private static final int E2 = 52, E4 = 36, D7 = 11, D5 = 27, E6 = 20, G1 = 62, F3 = 45, A7 = 8;

	private static void rightClick(BoardPanel panel, int from, int to) {
		click(panel, 4, from, to);
	}

	/** A click with the buttons that goes down on one cell's centre and up on another's. */
	private static void click(BoardPanel panel, int buttons, int from, int to) {
		Rect board = BoardPanel.boardArea(panel.bounds(), 8, 8, panel.labelSpace());
		Rect down = BoardPanel.squareBounds(board, 8, 8, panel.orientation(), from);
		Rect up = BoardPanel.squareBounds(board, 8, 8, panel.orientation(), to);
		panel.onPress(buttons, 0);
		panel.onPointerPress(down.x() + down.width() / 2, down.y() + down.height() / 2);
		panel.onPointerRelease(up.x() + up.width() / 2, up.y() + up.height() / 2, true);
	}

	@Test
	void aMarkedSquareAndAnArrowAreKeptInTheGamesFile() throws Exception {
		BoardGameApplication application = TestApplication.installed(GameType.Chess, home);
		application.settings.MODE.set(PlayMode.PLAY);
		for (int[] move : new int[][] {{E2, E4}, {D7, D5}}) {
			Position position = application.session.getCurrentPosition();
			application.session.playMoves(List.of((Move) position.getMoves(move[0] + 1, move[1] + 1).getFirst()));
		}
		BoardPanelDriver view = BoardPanelDriver.create(new SemanticId("board"), BoardComponent.create(application).getPresenter(),
				failure -> { throw new AssertionError(failure); });
		BoardPanel panel = (BoardPanel) view.getView();
		view.attach(() -> new UpdateBatch(panel::invalidate));
		BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_ARGB);
		panel.layout(new Rect(0, 0, 400, 400), new LayoutContext(image.createGraphics(), 400, 400));
		application.session.clearChanges();
		click(panel, 1, A7, A7);
		assertFalse(application.session.isModified());
		rightClick(panel, E6, E6);
		// A mark alone is a change: the title's *, and the save question asks.
		assertTrue(application.session.isModified());
		assertTrue(application.session.currentRecord().hasUnsavedChanges());
		rightClick(panel, G1, F3);

		// What Save writes: a copy of the games as they stand.
		File file = home.resolve("marked.games").toFile();
		FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
		format.save(application.session.recordSnapshot(), file);
		Move read = ((RecordSummary) format.load(file, (CommonLibrary.progress.LoadOptions) null).games().getFirst())
				.getMove(RecordSummary.MAIN, 2);
		MoveHighlight arrow = (MoveHighlight) read.getHighlights().getFirst();
		SquareMarker marker = (SquareMarker) read.getSquareMarkers().getFirst();
		assertEquals(List.of(G1 + 1, F3 + 1, E6 + 1), List.of(arrow.getFrom(), arrow.getTo(), marker.getSquare()));
	}
}
