/*
 * Checks that a Player Explorer window's request function answers dialog requests only while the
 * window is up. The private Window subclass fixes the identity and opens itself on the current
 * desktop with an answer consumer that ignores what it gets. The window() helpers build a Chess
 * application with its log in the temp folder, settings, appearance, location and a started game
 * session, then pass the window a worker executor. The first test holds worker tasks back so the
 * window stays open; the second runs them at once and sends requests before opening and after the
 * headless window has been disposed.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopEnvironment;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DialogRequest;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DialogResult;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.GameLocation;
import BoardGamesCore.session.control.GameSession;

import CommonLibrary.logging.Logger;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Dialog requests reach a Player Explorer window only while it is up. */
class WindowOpenFunctionTest {

	@TempDir
	Path home;

	private static final class Window extends PlayerExplorerWindow {
		Window(BoardGameApplication application) {
			// Runnable::run runs each worker task on the calling thread as soon as it is handed
			// over.
			this(application, Runnable::run);
		}

		Window(BoardGameApplication application, java.util.concurrent.Executor worker) {
			// The data source is built over the same application, so the window and its source
			// share its settings and session.
			super(application, "playerExplorer", "Players", MODE_PRIMARY, "", null, worker,
					new PlayerExplorerDataSource(application));
		}

		@Override
		protected String getIdentity() {
			return "playerExplorerTest";
		}

		PlayerExplorerResult open() {
			return openDialog(DesktopEnvironment.current(), answer -> { });
		}

	}

	private Window window() {
		return window(Runnable::run);
	}

	private Window window(java.util.concurrent.Executor worker) {
		BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess, (Path) null,
				InlineTaskScope.INLINE);
		// One Logger serves as both log and logger and writes into the test's own temporary
		// folder.
		application.log = application.logger = new Logger(home.resolve("test.log"));
		application.localization = new BoardGameLocalization();
		application.settings = new BoardGameSettings(GameType.Chess);
		application.appearance = new BoardGameAppearance();
		application.config = application.location = application.gameLocation = new GameLocation(GameType.Chess);
		GameSession session = new GameSession(application);
		application.session = session;
		// The session is started, with both arguments null, before the window is built on the
		// application.
		session.start(null, null);
		return new Window(application, worker);
	}

	@Test
	void theViewsGameAndDossierRequestsReachTheWindowWhileItIsUp() {
		// The catalogue load waits on the worker, so the window stays up with its workspace not ready.
		java.util.List<Runnable> waiting = new java.util.ArrayList<>();
		// This worker only collects its tasks and never runs them, so the catalogue load never
		// finishes and the workspace stays not ready.
		Window window = window(waiting::add);
		assertEquals(PlayerExplorerResult.SUCCESS, window.open());
		OpeningRunner outcome = new ContentSource(window).perform(PlayerExplorerAction.LOAD_GAME, 7L, "Alder, Anna")
				.toCompletableFuture().join();
		// With the workspace not ready, loading game 7 is expected to come back NOT_APPLIED rather
		// than to fail.
		assertEquals(PlayerExplorerResult.NOT_APPLIED, outcome.result());
		// A request of another kind is none of the window's.
		assertTrue(window.requests().apply(new DialogRequest() { }).toCompletableFuture().isCompletedExceptionally());
	}

	@Test
	void aRequestFailsAtOnceWhileTheWindowIsNotUp() throws Exception {
		Window window = window();
		DialogRequest request = new DialogRequest() { };
		CompletableFuture<DialogResult> refused = window.requests().apply(request).toCompletableFuture();
		ExecutionException failure = org.junit.jupiter.api.Assertions.assertThrows(ExecutionException.class,
				refused::get);
		// Before open the future has already failed; get wraps the failure in an
		// ExecutionException whose cause is an IllegalStateException.
		assertInstanceOf(IllegalStateException.class, failure.getCause());

		// Headless, the opened window cannot show and is disposed: a request reaches it no more.
		window.open();
		CompletableFuture<DialogResult> late = window.requests().apply(request).toCompletableFuture();
		assertTrue(late.isCompletedExceptionally());
	}
}
