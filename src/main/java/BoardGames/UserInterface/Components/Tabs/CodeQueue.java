package BoardGames.UserInterface.Components.Tabs;

import BoardGamesCore.Concurrency.Scheduler;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Runs the batches of a Game Theory capture on the program's event thread: each task is posted to
 * the scheduler and runs there later, in posting order.
 */
final class CodeQueue implements Executor {

	private final Scheduler scheduler;

	CodeQueue(Scheduler scheduler) {
		this.scheduler = Objects.requireNonNull(scheduler, "scheduler");
	}

	@Override
	public void execute(Runnable task) {
		scheduler.post(Objects.requireNonNull(task, "task"));
	}
}
