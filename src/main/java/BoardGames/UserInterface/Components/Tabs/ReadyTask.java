package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/** A deferred side-tab switch's ready callback: commits the switch of its generation. */
final class ReadyTask implements Runnable {

	private final SideTabController controller;
	private final long generation;

	ReadyTask(SideTabController controller, long generation) {
		this.controller = Objects.requireNonNull(controller, "controller");
		this.generation = generation;
	}

	@Override
	public void run() {
		controller.onDeferredReady(generation);
	}
}
