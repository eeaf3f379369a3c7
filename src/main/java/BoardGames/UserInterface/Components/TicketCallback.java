package BoardGames.UserInterface.Components;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Reports back to a chart control, when a submitted state's ticket completes, the label version
 * that was current when the ticket was awaited.
 */
final class TicketCallback implements Consumer<Object> {
	private final ChartControl owner;
	private final long version;

	TicketCallback(ChartControl owner, long version) {
		this.owner = Objects.requireNonNull(owner, "owner");
		this.version = version;
	}

	@Override
	public void accept(Object accepted) {
		owner.markVersion(version);
	}
}
