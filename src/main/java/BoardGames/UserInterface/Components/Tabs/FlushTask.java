package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/** The event source's "new events" callback: lets the subscription scroll its panel to the end. */
final class FlushTask implements Runnable {

	private final EventSubscription owner;

	FlushTask(EventSubscription owner) {
		this.owner = Objects.requireNonNull(owner, "owner");
	}

	@Override
	public void run() {
		owner.flush();
	}
}
