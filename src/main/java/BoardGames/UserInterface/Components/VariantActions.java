package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction;

import java.util.Objects;

/**
 * The move list's variant menu actions, created once: edit the annotation, promote the variant,
 * delete the variant, and delete the moves after the current one.
 */
record VariantActions(ControlAction edit, ControlAction promote, ControlAction delete,
		ControlAction deleteRemaining) {

	VariantActions {
		Objects.requireNonNull(edit, "edit");
		Objects.requireNonNull(promote, "promote");
		Objects.requireNonNull(delete, "delete");
		Objects.requireNonNull(deleteRemaining, "deleteRemaining");
	}
}
