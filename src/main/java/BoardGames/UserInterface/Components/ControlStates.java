package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Batch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Tooltip;

import java.util.Objects;

/**
 * Enables and disables controls together with the reason a disabled control gives the user. A
 * text control (field, list, selector) carries the reason as its description; a labelled control
 * (button, toggle) as its tooltip. An enabled control carries none.
 */
public final class ControlStates {

	private ControlStates() {
	}

	/** In the batch, enables or disables a text control and sets the reason it is disabled. */
	public static void applyTextInBatch(Batch batch, Control control, boolean enabled,
			String disabledMessage) {
		Objects.requireNonNull(batch, "batch");
		Objects.requireNonNull(control, "control");
		String reason = reasonFor(enabled, disabledMessage);
		control.setEnabled(batch, enabled);
		batch.add(() -> control.setDescription(reason));
	}

	/** In the batch, enables or disables a labelled control and sets the reason as its tooltip. */
	public static void applyLabelInBatch(Batch batch, Control control, boolean enabled,
			String disabledMessage) {
		Objects.requireNonNull(batch, "batch");
		Objects.requireNonNull(control, "control");
		String reason = reasonFor(enabled, disabledMessage);
		control.setEnabled(batch, enabled);
		control.setTooltip(batch, reason == null ? null : Tooltip.of(reason));
	}

	/** At once, enables or disables a text control and sets the reason it is disabled. */
	public static void applyText(Control control, boolean enabled, String disabledMessage) {
		Objects.requireNonNull(control, "control");
		control.setEnabled(enabled);
		control.setDescription(reasonFor(enabled, disabledMessage));
	}

	/** At once, enables or disables a labelled control and sets the reason as its tooltip. */
	public static void applyLabel(Control control, boolean enabled, String disabledMessage) {
		Objects.requireNonNull(control, "control");
		control.setEnabled(enabled);
		control.setTooltip(reasonFor(enabled, disabledMessage));
	}

	/** The reason a control shows: none while enabled or when the message is blank. */
	static String reasonFor(boolean enabled, String disabledMessage) {
		if (enabled || disabledMessage == null || disabledMessage.isBlank()) {
			return null;
		}
		return disabledMessage;
	}
}
