package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.LinkAction;

/**
 * Forwards an activated biography link to the profile tab, tagged with the presentation
 * generation the biography was built for. The link's target id is the activation's source.
 */
final class BiographyLinkHandler implements ActionHandler {

	private final ProfileTab owner;
	private final long generation;

	BiographyLinkHandler(ProfileTab owner, long generation) {
		this.owner = java.util.Objects.requireNonNull(owner, "owner");
		this.generation = generation;
	}

	@Override
	public void handle(LinkAction action) {
		Object source = action == null ? null : action.getSource();
		// Only a link span's target id names an archive entry; any other source is ignored.
		if (source instanceof String target && !target.isEmpty()) {
			owner.forwardLink(generation, target);
		}
	}
}
