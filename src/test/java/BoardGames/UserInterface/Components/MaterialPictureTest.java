/*
 * Plays 1.e4 d5 2.exd5 through the application session and checks that the material counts of a
 * freshly built status view start with a single white pawn and that the bar state holds a sprite
 * for that entry's slot. The presenter gets a failure reporter and a scheduler that do nothing,
 * and its layout is applied once before any move is played.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameType;

import java.util.List;

import org.junit.jupiter.api.Test;

/** After 1.e4 d5 2.exd5 the status bar counts White's extra pawn, with the picture of White's pawn before it. */
class MaterialPictureTest extends HomeFolderTest {
	/** Game squares count from 1 at a8. */
	private static final int E2 = 53, E4 = 37, D7 = 12, D5 = 28;

	/**
	 * Plays the first move getMoves finds between the two squares in the current position;
	 * getFirst fails when none exists, so each pair must be a legal move in turn.
	 */
	private static void play(BoardGameApplication application, int from, int to) {
		Position position = application.session.getCurrentPosition();
		application.session.playMoves(List.of((Move) position.getMoves(from, to).getFirst()));
	}

	@Test
	void theCountOfTheSideThatIsUpShowsThatSidesPicture() {
		BoardGameApplication application = TestApplication.installed(GameType.Chess, home);
		StatusBarPresenter presenter = new StatusBarPresenter(application, new FailureReporter() {
			public void showPanel(BoardPanel<?> panel) {
			}

			public void stop() {
			}
		}, new TaskScheduler() {
			public void schedule(Runnable action) {
			}

			public void cancel() {
			}
		});
		presenter.applyLayout(presenter.buildView());
		play(application, E2, E4);
		play(application, D7, D5);
		play(application, E4, D5);
		List<MarkerEntry> counts = presenter.buildView().turn().materialShares();
		assertEquals("P\u00d71", counts.getFirst().getText());
		assertNotNull(presenter.getBarState().getSprite(counts.getFirst().getSlot()));
	}
}
