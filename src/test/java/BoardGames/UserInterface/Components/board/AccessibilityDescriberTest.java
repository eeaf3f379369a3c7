/*
 * Builds an application whose task scope is a do-nothing proxy, gives it a localization and asks
 * an AccessibilityDescriber about the chess start position. The turn text must name White and end
 * with the localized "to move" phrase, the occupied-square list must have 32 comma-separated
 * entries, and a null position must give an empty string.
 */
package BoardGames.UserInterface.Components.board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TaskScope;

import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.lang.reflect.Proxy;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The spoken descriptions of a chess position: the turn and the occupied squares. */
class AccessibilityDescriberTest {

	@Test
	void describesTheTurnAndThePiecesOfTheStartPosition() {
		// Every call on this proxy returns null, which works for methods returning objects or
		// void, but would throw on unboxing for a method returning a primitive.
		TaskScope scope = (TaskScope) Proxy.newProxyInstance(TaskScope.class.getClassLoader(),
				new Class<?>[] {TaskScope.class}, (proxy, method, arguments) -> null);
		// Casting null to Path picks the constructor overload that takes a Path.
		BoardGameApplication application = new BoardGameApplication(new String[] {"chess"}, GameType.CHESS,
				(Path) null, scope);
		application.localization = new BoardGameLocalization();
		AccessibilityDescriber describer = new AccessibilityDescriber(application);
		Position<?, ?, ?> start = GameType.CHESS.getInitialPosition();
		String turn = describer.describeTurn(start);
		assertTrue(turn.toLowerCase().contains("white"), turn);
		assertTrue(turn.endsWith(new BoardGameLocalization().ACCESSIBILITY_TO_MOVE.text()), turn);
		String pieces = describer.describeOccupiedSquares(start);
		// The start position has 32 pieces, one per occupied square, so splitting on ", " gives 32
		// parts as long as no square's description itself contains ", ".
		assertEquals(32, pieces.split(", ").length, pieces);
		// The raw cast picks the Position overload for the null argument.
		assertEquals("", describer.describeTurn((Position) null));
	}
}
