/*
 * Checks that a GameTheorySidePanel hosted through MainWindowFeed follows the played line. The
 * source's getCache builds its line from the shared played list on every call, so appending "a"
 * changes what the tab sees at the next requestSelection. texts walks the control tree depth
 * first, collecting button and label texts, and shown gathers them for every top-level child of
 * the tab. The assertions look for the current-position marker beside the start row, then beside
 * move a together with its comment.
 */
package BoardGames.UserInterface.Components.Tabs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.StatefulView;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import BoardGames.UserInterface.repertoire.MainWindowFeed;

import CommonLibrary.Logging.Logger;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Game theory tab shown follows a move played on the board: its outline and page show the new position. */
class GameTheoryFollowTest {

	@TempDir
	Path home;

	/**
	 * Only Button and Label add text, but children of every control are visited, so nested rows
	 * are reached.
	 */
	private static void texts(Control control, List<String> out) {
		if (control instanceof Button button)
			out.add(button.getText());
		else if (control instanceof Label label)
			out.add(label.getText());
		for (Control child : control.getChildren())
			texts(child, out);
	}

	private static List<String> shown(GameTheorySidePanel tab) {
		List<String> out = new ArrayList<>();
		for (Control control : tab.children())
			texts(control, out);
		return out;
	}

	@Test
	void theShownTabFollowsAMoveOnTheBoard() {
		// Mutable and starting with the root "", so an add below is seen by getCache without
		// replacing the source.
		List<String> played = new ArrayList<>(List.of(""));
		GameTheoryTabTest.Source source = new GameTheoryTabTest.Source() {
			@Override
			public PlayedLine<String> getCache() {
				return new PlayedLine<>("", played, "", 1);
			}
		};
		// The main window's feed, as the window's tabs host the tab and the window opens it.
		MainWindowFeed feed = new MainWindowFeed(new CommonLibrary.logging.Logger(home.resolve("feed.log")),
				(sentence, failure) -> {
				});
		// Runnable::run makes the tab's background work run on the calling thread.
		GameTheorySidePanel tab = GameTheorySidePanel.create(source, Runnable::run, new Logger(home.resolve("log.txt")), feed);
		feed.capturePanel(tab);
		feed.start(entry -> ((StatefulView) entry).refresh());
		tab.attachContent(() -> ContentHost.builder().key(SemanticKey.of("gameTheoryTest")).build());
		// The first display follows setInterested, which the assertion right after checks for the
		// start row.
		tab.setInterested(true);
		assertTrue(shown(tab).contains("start  \u25C0"), shown(tab).toString());

		// A move on the board, as GameTheoryCommand.onPositionChanged passes it on.
		played.add("a");
		// The tab rereads the source's cache here. That is how the appended move reaches the
		// outline and the page.
		tab.requestSelection();
		List<String> after = shown(tab);
		assertTrue(after.contains("  a  \u25C0") && after.contains("comment on a"), after.toString());
	}
}
