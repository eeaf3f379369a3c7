/*
 * Each choice event's id is looked up in a map copied at construction. When an option is found,
 * its view goes into the owning page's view field and its caption is shown on the viewer. Ids with
 * no option are ignored.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.CaptionViewer;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceHandler;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText;

import java.util.Map;
import java.util.Objects;

/**
 * Applies one chosen option to the game-theory page and its caption viewer.
 */
final class ChoiceListener implements ChoiceHandler {
	/**
	 * Package-visible; handle writes each chosen view straight into this page's view field.
	 */
	final GameTheoryTab owner;
	private final CaptionViewer viewer;
	private final Map<SemanticId, ChoiceOption> choicesById;

	ChoiceListener(GameTheoryTab owner, CaptionViewer viewer, Map choices) {
		this.owner = owner;

		this.viewer = Objects.requireNonNull(viewer, "viewer");
		// Map.copyOf takes a snapshot, so later changes to the caller's map are not seen. It also
		// throws on null keys or values.
		choicesById = Map.copyOf(Objects.requireNonNull(choices, "choiceById"));
	}

	@Override
	public void handle(ChoiceEvent event) {
		SemanticId identifier = event.getChoiceId();
		ChoiceOption option = choicesById.get(identifier);

		// An unknown id leaves both the page view and the caption unchanged.
		if (option == null) {
			return;
		}

		owner.view = option.getView();

		DisplayText caption = DisplayText.of(option.getCaption());

		viewer.setCaption(caption);
	}
}
