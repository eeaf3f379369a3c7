/*
 * Checks that refreshing a GameTheorySidePanel asks its source for the page's actions again. The
 * nested Source enables SUBMIT_ANNOTATION only while signedIn is set. The test refreshes on the
 * event thread, finds the annotation button by its key, sets signedIn and refreshes again,
 * expecting the button disabled and then enabled.
 */
package BoardGames.UserInterface.Components.Tabs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;

import CommonLibrary.Logging.Logger;

import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A sign-in refreshes the tabs: the Game Theory page shown asks again for its actions. */
class GameTheoryRefreshTest {

	@TempDir
	Path home;

	/** Submissions are enabled only once signed in. */
	static final class Source extends GameTheoryTabTest.Source {
		/**
		 * Volatile because the test thread writes it and refresh reads it on the event thread.
		 */
		volatile boolean signedIn;

		@Override
		public ActionSet buildActions(String position, PositionPanel panel) {
			return new ActionSet(signedIn ? BookAction.SUBMIT_ANNOTATION.bitMask() : 0L, true);
		}
	}

	/**
	 * Searches depth first for a button whose key contains "gameTheory", the action's code and
	 * "_0"; null when no descendant matches.
	 */
	private static Button annotationButton(Control control) {
		if (control instanceof Button button && button.getKey().toString().contains(
				"gameTheory" + BookAction.SUBMIT_ANNOTATION.code() + "_0"))
			return button;
		for (Control child : control.getChildren()) {
			Button found = annotationButton(child);
			if (found != null)
				return found;
		}
		return null;
	}

	private static Button shownAnnotationButton(GameTheorySidePanel tab) throws Exception {
		// An empty invokeAndWait lets events queued before it run, so the controls rebuilt by the
		// refresh are in place when they are searched.
		SwingUtilities.invokeAndWait(() -> { });
		for (Control control : tab.children()) {
			Button found = annotationButton(control);
			if (found != null)
				return found;
		}
		throw new AssertionError("no annotation button on the page");
	}

	@Test
	void theActionsOfThePageShownFollowASignIn() throws Exception {
		Source source = new Source();
		GameTheorySidePanel tab = GameTheorySidePanel.create(source, Runnable::run, new Logger(home.resolve("log.txt")),
				new GameTheoryTabTest.Feed());
		SwingUtilities.invokeAndWait(tab::refresh);
		assertFalse(shownAnnotationButton(tab).isEnabled(), "not signed in");
		source.signedIn = true;
		SwingUtilities.invokeAndWait(tab::refresh);
		assertTrue(shownAnnotationButton(tab).isEnabled(), "signed in");
	}
}
