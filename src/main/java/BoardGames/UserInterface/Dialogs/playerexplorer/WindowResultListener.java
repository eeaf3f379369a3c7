package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DialogResult;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

/**
 * Completes a dispatched request's stage with the outcome of the action the Player Explorer window
 * carried out for it, or with its failure.
 */
final class WindowResultListener implements BiConsumer<OpeningRunner, Throwable>
{
	/** The outcome of one request to a Player Explorer window, as a dialog result. */
	record Answer(OpeningRunner outcome) implements DialogResult
	{
	}

	private final CompletableFuture<DialogResult> result;

	WindowResultListener(final CompletableFuture<DialogResult> result)
	{
		this.result = Objects.requireNonNull(result, "result");
	}

	@Override
	public void accept(final OpeningRunner outcome, final Throwable failure)
	{
		if (failure != null)
			result.completeExceptionally(failure);
		else
			result.complete(new Answer(outcome));
	}
}
