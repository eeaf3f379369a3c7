package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.MutationBatch;

import java.util.Objects;

/**
 * Applies the state of an editor field to its control: the state text it shows and whether it
 * takes input.
 */
public final class FieldStatus {

	private FieldStatus() {
	}

	/**
	 * In the batch, sets the control's state text and disables or enables it.
	 *
	 * @param batch    the batch the changes are made in
	 * @param control  the field's control
	 * @param disabled whether the field takes no input
	 * @param text     the state text (callers pass the empty text for a disabled field)
	 */
	public static void applyTextInBatch(MutationBatch batch, Control control, boolean disabled,
			String text) {
		Objects.requireNonNull(batch, "batch");
		Objects.requireNonNull(control, "control");
		control.setLabel(batch, Objects.requireNonNull(text, "text"));
		control.setEnabled(batch, !disabled);
	}
}
