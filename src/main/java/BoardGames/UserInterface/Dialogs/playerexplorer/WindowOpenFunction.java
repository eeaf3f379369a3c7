/*
 * Turns a dialog request into a future by dispatching it to the player explorer window, together
 * with a listener bound to that future.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DialogRequest;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DialogResult;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

final class WindowOpenFunction implements Function<DialogRequest, CompletionStage<DialogResult>>
{
	final PlayerExplorerWindow window;

	WindowOpenFunction(final PlayerExplorerWindow window)
	{
		this.window = window;
	}

	@Override
	public CompletionStage<DialogResult> apply(final DialogRequest future)
	{
		final CompletableFuture<DialogResult> result = new CompletableFuture<>();
		final WindowResultListener listener = new WindowResultListener(result);
		// If the window refuses the dispatch, the future fails at once with IllegalStateException.
		// Otherwise it is returned still pending, with the listener holding it for later
		// completion.
		if(!window.dispatch(future, listener))
			result.completeExceptionally(new IllegalStateException("Player Explorer window is not up"));
		return result;
	}
}
