/*
 * Wraps a RevertibleAction so that an Execution is settled after it runs: apply completes the
 * execution, while restore and cancel fail it with "unavailable".
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Controls.Execution;

import java.util.Objects;

/** Couples a child action with an execution that follows its outcome. */
final class ExecutionAction implements RevertibleAction
{
	private final Execution execution;
	private final RevertibleAction inner;

	ExecutionAction(final Execution execution,
		final RevertibleAction inner)
	{
		this.execution = Objects.requireNonNull(execution, "execution");
		this.inner = Objects.requireNonNull(inner, "inner");
	}

	@Override public void apply()
	{
		// The inner action runs first, so if it throws, the execution is left unsettled.
		inner.apply();
		execution.complete();
	}

	@Override public void restore()
	{
		inner.restore();
		execution.fail("unavailable");
	}

	@Override public void cancel()
	{
		inner.cancel();
		execution.fail("unavailable");
	}
}
