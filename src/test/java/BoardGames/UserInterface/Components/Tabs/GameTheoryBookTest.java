/*
 * Checks GameTheoryTab against the installed chess opening book. It covers the Book rows shown per
 * position and the repertoire add/remove actions offered for them. The first test builds the
 * application by hand and starts a GameSession before creating the tab; the second uses
 * TestApplication.installed. book flattens a position panel into "moves description" strings,
 * child walks the tab's outline edges to reach a move by its label, and repertoireActions reads
 * the action bit set.
 */
package BoardGames.UserInterface.Components.Tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.InlineTaskScope;
import BoardGames.UserInterface.TestApplication;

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

/**
 * The Book section lists the installed opening book's moves of the position shown, and none off the book; the book's
 * positions go into the repertoire and out again.
 */
class GameTheoryBookTest extends HomeFolderTest {

	/**
	 * Depth 0 is passed. A row without a description still ends with a trailing space, since
	 * orElse gives an empty string.
	 */
	private static List<String> book(GameTheoryTab tab, Position position) {
		return tab.buildPositionPanel(position, 0).rows().stream()
				.map(row -> row.moves() + " " + row.description().orElse("")).toList();
	}

	/**
	 * The first edge whose label starts with the move wins. If none matches, the AssertionError
	 * names the move that was missing.
	 */
	private static Position child(GameTheoryTab tab, Position position, String move) {
		for (Object edge : tab.getOutline(position)) {
			// getOutline hands back untyped edges; the cast is what gives access to cell() and
			// child().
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
				// The instance initializer runs during construction of the anonymous subclass,
				// before the fields below are assigned.
				installContent();
			}
		};
		application.log = application.logger = new Logger(home.resolve("test.log"));
		application.localization = new BoardGameLocalization();
		application.settings = new BoardGameSettings(GameType.Chess);
		application.appearance = new BoardGameAppearance();
		// One GameLocation object serves as config, location and gameLocation.
		application.config = application.location = application.gameLocation = new GameLocation(GameType.Chess);
		GameSession session = new GameSession(application);
		application.session = session;
		session.start(null, null);
		GameTheoryTab tab = GameTheoryTab.create(application, false);

		Position start = tab.rootPosition();
		// The book offers exactly two moves from the start, listed d4 then e4, with the numbers
		// the book's rows carry as descriptions.
		assertEquals(List.of("d4 95", "e4 120"), book(tab, start));
		Position afterE4 = child(tab, start, "e4");
		assertEquals(List.of("c5 50", "e5 60"), book(tab, afterE4));
		// After e4 e5 the book has no entry, so the section is empty rather than inherited from
		// the parent.
		assertEquals(List.of(), book(tab, child(tab, afterE4, "e5")));
	}

	/** The repertoire actions that the tab offers for the position: "add", "remove" or none. */
	private static String repertoireActions(GameTheoryTab tab, Position position) {
		long enabled = tab.buildActions(position, tab.buildPositionPanel(position, 0)).enabled();
		// Yields "", "add", "remove" or "addremove" depending on which of the two bits the
		// ActionSet has set.
		return ((enabled & BookAction.ADD_REPERTOIRE.bitMask()) != 0 ? "add" : "")
				+ ((enabled & BookAction.REMOVE_REPERTOIRE.bitMask()) != 0 ? "remove" : "");
	}

	@Test
	void theBookPositionsGoIntoTheRepertoireAndOutAgain() {
		BoardGameApplication application = TestApplication.installed(GameType.Chess, home);
		GameTheoryTab tab = GameTheoryTab.create(application, false);
		Position start = tab.rootPosition();
		Position afterE4 = child(tab, start, "e4");
		// A position off the book offers neither repertoire action.
		assertEquals("", repertoireActions(tab, child(tab, afterE4, "e5")));
		for (Position position : List.of(start, afterE4)) {
			assertEquals("add", repertoireActions(tab, position));
			// Calling getContent is what applies the edit here; the assertion that follows sees
			// only removal offered.
			new BookEditAction(application, application.session.getUserBook(), application.session.getRepertoire(),
					BookAction.ADD_REPERTOIRE, position, List.of(), "", false).getContent();
			assertEquals("remove", repertoireActions(tab, position));
		}
		new BookEditAction(application, application.session.getUserBook(), application.session.getRepertoire(),
				BookAction.REMOVE_REPERTOIRE, start, List.of(), "", false).getContent();
		// Removing the start position leaves afterE4 in the repertoire, so removal acts on the one
		// position given.
		assertEquals("add", repertoireActions(tab, start));
		assertTrue(application.session.getRepertoire().contains(afterE4));
	}
}
