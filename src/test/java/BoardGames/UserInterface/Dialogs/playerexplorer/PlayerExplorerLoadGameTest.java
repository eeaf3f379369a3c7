/*
 * Drives the player explorer window against an application on a temporary home folder. One test
 * needs no display: it builds the workspace directly and checks the games view for both chess and
 * checkers. The others open the window through a helper that loads background services. They find
 * controls in the toolkit tree by semantic key, press them on the Swing thread, and pump the event
 * queue so queued work finishes. Questions the program asks are answered by clicking the JDialog
 * button whose text matches. Each test that opens windows disposes all of them in a finally block,
 * so the next test starts with none.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualView;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopEnvironment;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.session.control.GameSession;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The explorer shows a player's games panel in every game type, and a game of the player picked in
 * the summary, which lists the player's games too, loads onto the board once the user's changed file
 * is saved or let go. A catalogue view a sort replaced is closed once it is no longer shown.
 */
class PlayerExplorerLoadGameTest extends HomeFolderTest {

	/**
	 * Fixes the window's identity and passes Runnable::run as the task runner, so each handed-off
	 * task runs at once on the calling thread.
	 */
	private static final class Window extends PlayerExplorerWindow {
		Window(BoardGameApplication application) {
			super(application, "playerExplorer", "Players", MODE_PRIMARY, "", null, Runnable::run,
					new PlayerExplorerDataSource(application));
		}

		@Override
		protected String getIdentity() {
			return "playerExplorerLoadTest";
		}
	}

	@Test
	void theGamesPanelIsShownInCheckersAsInChess() {
		// The same steps run for each type, and the assertion message is the type's key, so a
		// failure names the type.
		for (GameType type : new GameType[] { GameType.Chess, GameType.Checkers }) {
			PlayerExplorerWorkspace workspace = new PlayerExplorerWorkspace(
					LaunchConfig.of(1L, type.id(), 1, new LayoutSettings(1, 1, 1, 0L)), name -> null,
					requested -> new SavedLayout(requested, PlayerExplorerWorkspace.RESET_NONE));
			// The load result reuses the snapshot's revision and brings a catalogue of one player
			// row with six columns, only the name filled.
			ProfileSnapshot load = workspace.openProfiles(Path.of("none.profiles"), Path.of("none.psix"));
			workspace.applyLoadResult(new LoadResult(load.revision(),
					new RecordCatalogue(List.<String[]>of(new String[] { "Ash, Amos", "", "", "", "", "" })), ""));
			// Switching to the games view after the catalogue has loaded must leave detailMode at
			// VIEW_GAMES in either type.
			workspace.setLayoutOption(new LayoutSettings(PlayerExplorerWorkspace.VIEW_GAMES, 1, 1, 0L));
			assertEquals(PlayerExplorerWorkspace.VIEW_GAMES, workspace.getState().detailMode(), type.key());
		}
	}

	@Test
	void aGamePickedInTheSummaryLoadsOntoTheBoard() throws Exception {
		org.junit.jupiter.api.Assumptions.assumeFalse(java.awt.GraphicsEnvironment.isHeadless(), "needs a display");
		BoardGameApplication application = TestApplication.installed(GameType.Checkers, home);
		// A fresh, started session gives the load a board whose record it can replace.
		application.session = new GameSession(application);
		application.session.start(null, null);
		try {
			Control root = openExplorer(application);
			// The summary lists Ash's games: the second is Cole's White against Ash.
			SwingUtilities.invokeAndWait(() -> ((VirtualView) find(root, "playerExplorerPanel")).select(1, 0));
			// Pressing load and then settling lets the queued load finish before the record is
			// read.
			SwingUtilities.invokeAndWait(() -> ((Button) find(root, "playerExplorerLoadGame")).press());
			settle();
			// The board's record is the picked game, with White and Black as the summary listed
			// them.
			assertEquals("Cole, Cyrus", application.session.getRecord().getWhite());
			assertEquals("Ash, Amos", application.session.getRecord().getBlack());
		} finally {
			// Disposes every AWT window, dialogs included, whether the test passed or failed.
			for (java.awt.Window open : java.awt.Window.getWindows())
				open.dispose();
		}
	}

	@Test
	void aPlayersDossierCountsNoPlayersAsItsCatalogueListsNone() throws Exception {
		org.junit.jupiter.api.Assumptions.assumeFalse(java.awt.GraphicsEnvironment.isHeadless(), "needs a display");
		BoardGameApplication application = TestApplication.installed(GameType.Chess, home);
		// Keyed mode with a player's name opens a dossier for that one player; the anonymous
		// subclass only fixes the identity.
		PlayerExplorerWindow dossier = new PlayerExplorerWindow(application, "playerExplorerDossier", "Alder, Anna",
				PlayerExplorerWindow.MODE_KEYED, "Alder, Anna", null, Runnable::run,
				new PlayerExplorerDataSource(application)) {
			@Override
			protected String getIdentity() {
				return "playerDossierTest";
			}
		};
		SwingUtilities.invokeAndWait(() -> dossier.openDialog(DesktopEnvironment.current(), answer -> { }));
		try {
			settle();
			// explorerRoot finds a shown host that holds the load button, so the dossier must
			// offer that button too.
			Control root = explorerRoot().orElseThrow();
			// The details label starts with the player's name and a colon, and the state label is
			// empty.
			assertTrue(((Label) find(root, "playerExplorerDetails")).getText().startsWith("Alder, Anna:"));
			assertEquals("", ((Label) find(root, "playerExplorerState")).getText());
		} finally {
			for (java.awt.Window open : java.awt.Window.getWindows())
				open.dispose();
		}
	}

	@Test
	void loadGameFirstAsksToSaveTheUsersChangedFileCancelLoadsNothingYesWritesIt(@TempDir Path folder) throws Exception {
		org.junit.jupiter.api.Assumptions.assumeFalse(java.awt.GraphicsEnvironment.isHeadless(), "needs a display");
		BoardGameApplication application = TestApplication.installed(GameType.Chess, home);
		application.texts = application.localization;
		application.session = new GameSession(application);
		application.session.start(null, null);
		Path file = folder.resolve("mine.games");
		// The path points into the temporary folder but nothing is written there yet, so whether
		// the file exists later shows whether Yes saved.
		application.session.currentRecord().setPath(file);
		Position position = application.session.getCurrentPosition();
		// 1.e4 (squares count from 1 at a8): the file is changed.
		application.session.playMoves(List.of((Move) position.getMoves(53, 37).getFirst()));
		try {
			Control root = openExplorer(application);
			SwingUtilities.invokeAndWait(() -> ((VirtualView) find(root, "playerExplorerPanel")).select(1, 0));
			Button load = (Button) find(root, "playerExplorerLoadGame");
			SwingUtilities.invokeAndWait(load::press);
			// Cancel must keep the record and its path and leave the file unwritten, so nothing
			// loads.
			answer(application.localization.DIALOG_CANCEL.text());
			assertEquals(file, application.session.currentRecord().path());
			assertFalse(Files.exists(file));
			SwingUtilities.invokeAndWait(load::press);
			answer(application.localization.DIALOG_YES.text());
			// The file is written in the background; the game goes on the board after.
			for (int i = 0; i < 50 && !"Alder, Anna".equals(application.session.getRecord().getWhite()); i++) {
				Thread.sleep(100);
				settle();
			}
			// The written file holds the move played before the load.
			assertTrue(Files.readString(file).contains("e4"));
			assertEquals("Alder, Anna", application.session.getRecord().getWhite());
		} finally {
			for (java.awt.Window open : java.awt.Window.getWindows())
				open.dispose();
		}
	}

	@Test
	void aCatalogueViewTwoSortsReplacedIsClosed() throws Exception {
		org.junit.jupiter.api.Assumptions.assumeFalse(java.awt.GraphicsEnvironment.isHeadless(), "needs a display");
		BoardGameApplication application = TestApplication.installed(GameType.Chess, home);
		application.session = new GameSession(application);
		application.session.start(null, null);
		try {
			Control root = openExplorer(application);
			// Keeps the first catalogue control so it can be compared with the one shown after the
			// sorts.
			TournamentCreationHandler first = (TournamentCreationHandler) find(root, "playerExplorerCatalogue");
			// Searches every window's component tree for the host whose root is the explorer's,
			// for its mouse listener.
			ControlHostPanel host = java.util.Arrays.stream(java.awt.Window.getWindows())
					.map(PlayerExplorerLoadGameTest::hostIn).filter(found -> found != null && found.getRoot() == root)
					.findFirst().orElseThrow();
			for (int sort = 0; sort < 2; sort++) {
				// A click on the name column's header sorts by it, the second click the other way round.
				SwingUtilities.invokeAndWait(() -> {
					// Lays the host out first so the catalogue's bounds are current before the
					// click point is taken from them.
					host.doLayout();
					Rect header = find(root, "playerExplorerCatalogue").bounds();
					// Sends a press four pixels inside the catalogue's top-left corner straight to
					// the host's first mouse listener.
					host.getMouseListeners()[0].mousePressed(new java.awt.event.MouseEvent(host,
							java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, header.x() + 4, header.y() + 4, 1, false));
				});
				settle();
			}
			// Each sort builds a new catalogue control: the first one must be closed, and the one
			// now shown must still be open.
			assertTrue(find(root, "playerExplorerCatalogue") != first, "the sorts showed another view");
			assertTrue(first.isClosed(), "the view the sorts replaced");
			assertFalse(((TournamentCreationHandler) find(root, "playerExplorerCatalogue")).isClosed(), "the view shown");
		} finally {
			for (java.awt.Window open : java.awt.Window.getWindows())
				open.dispose();
		}
	}

	/** Opens the explorer over the application's board, with the background services the start loads (the archive's games as the opening database). */
	private static Control openExplorer(BoardGameApplication application) throws Exception {
		// The services are loaded for the application's game type, location and file format before
		// the window opens.
		application.backgroundServices = BoardGamesCore.Runtime.Background.BackgroundServices.load(application.gameType,
				application.getGameLocation(), application.fileFormat);
		Window window = new Window(application);
		// Opens on the Swing thread; the answer callback does nothing, and settle lets the opening
		// finish.
		SwingUtilities.invokeAndWait(() -> window.openDialog(DesktopEnvironment.current(), answer -> { }));
		settle();
		// orElseThrow fails the test when no shown window holds the explorer.
		return explorerRoot().orElseThrow();
	}

	/** Presses the button of the question the program shows, once it is shown. */
	private static void answer(String label) throws Exception {
		// A one-element array lets the lambda on the Swing thread hand the found button back.
		javax.swing.AbstractButton[] button = new javax.swing.AbstractButton[1];
		// Polls up to 50 times at 100 ms, looking only at showing JDialogs, so the button of a
		// hidden or closed question is not taken.
		for (int i = 0; i < 50 && button[0] == null; i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {
				for (java.awt.Window open : java.awt.Window.getWindows())
					if (open instanceof javax.swing.JDialog && open.isShowing() && button(open, label) != null)
						button[0] = button(open, label);
			});
		}
		assertNotNull(button[0], "the question is shown");
		SwingUtilities.invokeAndWait(button[0]::doClick);
		settle();
	}

	/**
	 * Depth-first search of the component tree that returns the first button whose text equals the
	 * label, or null.
	 */
	private static javax.swing.AbstractButton button(Container container, String label) {
		for (Component child : container.getComponents()) {
			if (child instanceof javax.swing.AbstractButton button && label.equals(button.getText()))
				return button;
			if (child instanceof Container inner && button(inner, label) != null)
				return button(inner, label);
		}
		return null;
	}

	/**
	 * Five empty invokeAndWait rounds each wait for all the work queued before them, so work that
	 * queues more work a few levels deep is done by the end.
	 */
	private static void settle() throws Exception {
		for (int i = 0; i < 5; i++)
			SwingUtilities.invokeAndWait(() -> { });
	}

	/**
	 * Returns the root of the first showing window whose host contains the load button, or empty
	 * when none shows.
	 */
	private static Optional<Control> explorerRoot() {
		for (java.awt.Window open : java.awt.Window.getWindows()) {
			ControlHostPanel host = hostIn(open);
			if (open.isShowing() && host != null && find(host.getRoot(), "playerExplorerLoadGame") != null)
				return Optional.of(host.getRoot());
		}
		return Optional.empty();
	}

	/**
	 * Depth-first search returning the component itself when it is a host, else the first host
	 * among its descendants, or null.
	 */
	private static ControlHostPanel hostIn(Component component) {
		if (component instanceof ControlHostPanel host)
			return host;
		if (component instanceof Container container)
			for (Component child : container.getComponents()) {
				ControlHostPanel host = hostIn(child);
				if (host != null)
					return host;
			}
		return null;
	}

	/**
	 * Pre-order search of the control tree by semantic key; returns the first match, or null.
	 */
	private static Control find(Control control, String key) {
		if (SemanticKey.of(key).equals(control.getKey()))
			return control;
		for (Control child : control.getChildren()) {
			Control found = find(child, key);
			if (found != null)
				return found;
		}
		return null;
	}
}
