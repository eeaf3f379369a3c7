package BoardGames.UserInterface.Dialogs;

import java.util.concurrent.Executor;

/**
 * Runs submitted work immediately on the calling thread.
 */
record DirectExecutor() implements Executor {
		@Override
		public void execute(Runnable command) {
			// The command runs synchronously, so its exceptions reach the caller of execute.
			command.run();
		}
	}
