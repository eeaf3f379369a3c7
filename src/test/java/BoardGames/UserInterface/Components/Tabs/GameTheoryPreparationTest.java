package BoardGames.UserInterface.Components.Tabs;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowKey;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.GameTypes.GameType;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The Game theory tab's preparation, asked of its workers (as a sign-in's refresh or the sync's notice asks it), finishes
 * on the event thread: what waits for it, the tab's rows drawn again, changes the window's controls there only.
 */
class GameTheoryPreparationTest extends HomeFolderTest {

	@Test
	void whatWaitsForThePreparationRunsOnTheEventThread() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		BoardGameApplication application = TestApplication.installed(GameType.Chess, home);
		application.session.start(null, null);
		DesktopWindow window = new DesktopWindow(new WindowKey("main"), "main", new Label("main", "main", ""), null, false);
		SwingUtilities.invokeAndWait(() -> application.onMainWindowShown(window));
		List<Runnable> workers = new CopyOnWriteArrayList<>();
		CompletableFuture<Boolean> onEventThread = new CompletableFuture<>();
		SwingUtilities.invokeAndWait(() -> GameOpenHandler.create(application, application.session)
				.prepareAsync(workers::add)
				.whenComplete((prepared, failure) -> onEventThread.complete(EventQueue.isDispatchThread())));
		// The workers run what they were given, off the event thread.
		workers.forEach(Runnable::run);
		try {
			assertTrue(onEventThread.get(5, TimeUnit.SECONDS));
		} finally {
			window.dispose();
		}
	}
}
