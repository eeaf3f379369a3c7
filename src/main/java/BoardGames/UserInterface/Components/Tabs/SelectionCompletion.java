package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Waits for a selection-bearing publication: its failure goes to the controller's sink, its success
 * updates the online page for the change from the previous to the selected tab.
 */
final class SelectionCompletion implements BiConsumer<Long, Throwable> {

	private final SideTabController controller;
	private final SideTab previousTab;
	private final SideTab selectedTab;

	SelectionCompletion(SideTabController controller, SideTab previousTab, SideTab selectedTab) {
		this.controller = Objects.requireNonNull(controller, "controller");
		this.previousTab = previousTab;
		this.selectedTab = selectedTab;
	}

	@Override
	public void accept(Long published, Throwable failure) {
		controller.onPublicationComplete(previousTab, selectedTab, failure);
	}
}
