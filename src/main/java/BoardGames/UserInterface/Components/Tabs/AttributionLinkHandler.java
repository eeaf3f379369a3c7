package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.LinkAction;

/**
 * Forwards an activation of the profile's attribution link to the profile tab, with the
 * attribution's address and the presentation generation it was built for.
 */
final class AttributionLinkHandler implements ActionHandler {

	private final ProfileTab owner;
	private final long generation;
	private final String url;

	AttributionLinkHandler(ProfileTab owner, long generation, String url) {
		this.owner = java.util.Objects.requireNonNull(owner, "owner");
		this.generation = generation;
		this.url = java.util.Objects.requireNonNull(url, "url");
	}

	@Override
	public void handle(LinkAction action) {
		owner.forwardLink(generation, url);
	}
}
