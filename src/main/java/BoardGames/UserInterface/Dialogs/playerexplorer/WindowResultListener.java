package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DialogResult;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/**
 * Completes a dispatched request's stage when the Player Explorer window it went to ends.
 */
final class WindowResultListener implements Consumer<Boolean>
{
	/** The answer of one Player Explorer window, as a dialog result. */
	record Answer(Boolean value) implements DialogResult
	{
	}

	private final CompletableFuture<DialogResult> result;

	WindowResultListener(final CompletableFuture<DialogResult> result)
	{
		this.result = Objects.requireNonNull(result, "result");
	}

	@Override
	public void accept(final Boolean answer)
	{
		result.complete(new Answer(answer));
	}
}
