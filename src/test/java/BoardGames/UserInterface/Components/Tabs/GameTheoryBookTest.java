package BoardGames.UserInterface.Components.Tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.InlineTaskScope;

import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.GameLocation;
import BoardGamesCore.session.control.GameSession;

import CommonLibrary.logging.Logger;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The Book section lists the installed opening book's moves of the position shown, and none off the book. */
class GameTheoryBookTest extends HomeFolderTest {

	private static List<String> book(GameTheoryTab tab, Position position) {
		return tab.buildPositionPanel(position, 0).rows().stream()
				.map(row -> row.moves() + " " + row.description().orElse("")).toList();
	}

	private static Position child(GameTheoryTab tab, Position position, String move) {
		for (Object edge : tab.getOutline(position)) {
			MoveEdge<?, ?> link = (MoveEdge<?, ?>) edge;
			if (link.cell().getLabel().startsWith(move))
				return (Position) link.child();
		}
		throw new AssertionError("no book move " + move);
	}

	@Test
	void bookMovesOfTheStartAndAfterE4AndNoneOffTheBook() {
		BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess, (Path) null,
				InlineTaskScope.INLINE) {
			{
				installContent();
			}
		};
		application.log = application.logger = new Logger(home.resolve("test.log"));
		application.localization = new BoardGameLocalization();
		application.settings = new BoardGameSettings(GameType.Chess);
		application.appearance = new BoardGameAppearance();
		application.config = application.location = application.gameLocation = new GameLocation(GameType.Chess);
		GameSession session = new GameSession(application);
		application.session = session;
		session.start(null, null);
		GameTheoryTab tab = GameTheoryTab.create(application, false);

		Position start = tab.rootPosition();
		assertEquals(List.of("d4 95", "e4 120"), book(tab, start));
		Position afterE4 = child(tab, start, "e4");
		assertEquals(List.of("c5 50", "e5 60"), book(tab, afterE4));
		assertEquals(List.of(), book(tab, child(tab, afterE4, "e5")));
	}
}
