package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/**
 * Runs once the page of a clicked side tab has loaded: the online page is closed or opened for the
 * change from the previous tab to the clicked one.
 */
final class SelectionFinished implements Runnable {

	private final SideTabController controller;
	private final SideTab previousTab;
	private final SideTab selectedTab;

	SelectionFinished(SideTabController controller, SideTab previousTab, SideTab selectedTab) {
		this.controller = Objects.requireNonNull(controller, "controller");
		this.previousTab = previousTab;
		this.selectedTab = selectedTab;
	}

	@Override
	public void run() {
		controller.onPublicationComplete(previousTab, selectedTab, null);
	}
}
