package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.PendingTask;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * One Game Theory transaction in flight: the outcome task it runs, whether it follows the game home
 * (a follow-home transaction) or updates the outline, the request waiting for its outcome, whether
 * the board changed meanwhile, and, for a follow-home transaction, the handle that cancels it. It
 * runs the task as its work and, once that settles, lets the tab finish it.
 */
final class Transaction implements Runnable, BiConsumer<Object, Throwable> {

	private final GameTheorySidePanel tab;
	final OutcomeTask task;
	final boolean followedHome;
	final TabListener listener;
	/** Set when flags that change the board were raised while the transaction ran. */
	boolean boardChanged;
	/** Cancels a follow-home transaction submitted through the host; null otherwise. */
	PendingTask<?> cancellation;

	Transaction(GameTheorySidePanel tab, OutcomeTask task, boolean followedHome, TabListener listener) {
		this.tab = Objects.requireNonNull(tab, "tab");
		this.task = Objects.requireNonNull(task, "task");
		this.followedHome = followedHome;
		this.listener = Objects.requireNonNull(listener, "listener");
	}

	/** Runs the transaction's task. */
	@Override
	public void run() {
		task.run();
	}

	/** The task settled (its outcome is kept in the task): the tab finishes the transaction. */
	@Override
	public void accept(Object result, Throwable failure) {
		tab.finishTransaction(this);
	}
}
