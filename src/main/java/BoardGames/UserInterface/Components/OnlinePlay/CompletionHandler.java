package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.concurrent.CompletionException;
import java.util.function.BiConsumer;

/**
 * Watches a stage to its end: a failed commit of the Online tab's mount stops the tab, a failed
 * lobby command is shown in the lobby view's status line, and an Online Events action hands its
 * result or failure (with the failure message) back to the events page.
 */
final class CompletionHandler implements BiConsumer<Object, Throwable>
{
	private final OnlinePlayTab tab;

	private final OnlineLobbyView lobbyView;

	private final OnlineEventsPage eventsPage;

	private final String message;

	CompletionHandler(OnlinePlayTab tab)
	{
		this(tab, null, null, null);
	}

	CompletionHandler(OnlineLobbyView lobbyView)
	{
		this(null, lobbyView, null, null);
	}

	CompletionHandler(OnlineEventsPage eventsPage, String message)
	{
		this(null, null, eventsPage, message);
	}

	private CompletionHandler(OnlinePlayTab tab, OnlineLobbyView lobbyView,
		OnlineEventsPage eventsPage, String message)
	{
		this.tab = tab;
		this.lobbyView = lobbyView;
		this.eventsPage = eventsPage;
		this.message = message;
	}

	@Override
	public void accept(Object result, Throwable thrown)
	{
		// whenComplete hands on a dependent stage's failure wrapped; the cause is what failed.
		Throwable failure = thrown instanceof CompletionException && thrown.getCause() != null
			? thrown.getCause() : thrown;
		if (eventsPage != null)
		{
			eventsPage.onActionComplete((ActionResult) result, failure, message);
			return;
		}
		if (failure == null)
		{
			return;
		}
		if (tab != null)
		{
			tab.stopWith(failure);
		}
		else
		{
			lobbyView.showError(failure);
		}
	}
}
