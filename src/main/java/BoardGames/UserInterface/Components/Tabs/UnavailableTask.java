package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/** A deferred side-tab switch's callback when its gate became unavailable: drops the switch. */
final class UnavailableTask implements Runnable {

	private final SideTabController controller;
	private final long generation;

	UnavailableTask(SideTabController controller, long generation) {
		this.controller = Objects.requireNonNull(controller, "controller");
		this.generation = generation;
	}

	@Override
	public void run() {
		controller.onDeferredUnavailable(generation);
	}
}
