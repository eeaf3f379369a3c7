package BoardGames.UserInterface.Components.Tabs;

import OnlineClient.Feed.Events.FeedEvent;

import java.util.Objects;
import java.util.function.Consumer;

/** Hands each feed event of the source to the subscription, which writes it to its panel. */
final class EventForwarder implements Consumer<FeedEvent> {

	private final EventSubscription owner;

	EventForwarder(EventSubscription owner) {
		this.owner = Objects.requireNonNull(owner, "owner");
	}

	@Override
	public void accept(FeedEvent event) {
		owner.onEvent(event);
	}
}
