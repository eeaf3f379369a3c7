/*
 * Plays a short chess opening through the session in the engine's move notation. It then feeds an
 * engine line in which both sides castle and reads the line back through the presenter's first
 * page.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.Engine.Analysis.EngineLines;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Notation.MoveNotation;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.PlayMode;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Analyse: an engine line that castles (e1g1, as the engine writes it) reads in the game's notation throughout. */
class EngineLineCastlingTest extends HomeFolderTest {

	@Test
	void aCastlingMoveInTheLineIsShownAsOO() throws Exception {
		BoardGameApplication application = TestApplication.installed(GameType.Chess, home);
		application.settings.MODE.set(PlayMode.ANALYSIS);
		MoveNotation engine = application.session.game().variant().notation();
		// Each move is parsed against the position it is played from and played before the next
		// one is read.
		for (String played : "e2e4 e7e5 g1f3 g8f6 f1c4 f8c5".split(" ")) {
			Position position = application.session.getCurrentPosition();
			application.session.playMoves(List.of((Move) engine.parse(played, position)));
		}
		// The lines of Analyse are named by the position shown, as the session names them.
		EngineLines lines = new EngineLines(application.session.getCurrentPosition().toFen(false), "stockfish");
		// One info line with multipv 1 gives a single line whose moves are the five after pv.
		lines.accept("info depth 20 multipv 1 score cp 31 pv d2d3 d7d6 e1g1 e8g8 c2c3");
		EngineLinePresenter presenter = new EngineLinePresenter(application, new PositionListener() {
			public void onPositionChanged(Position position) {
			}

			public void onReset() {
			}
		});
		presenter.setEngineLine(lines);
		// The expected list starts at d6, leaving out d2d3, and e1g1 and e8g8 both read as O-O.
		assertEquals(List.of("d6", "O-O", "O-O", "c3"), presenter.getPage(1).lines().getFirst().moves());
	}
}
