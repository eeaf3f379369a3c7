package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Batch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Command;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlStatus;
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

	/** In the batch, enables or disables an action and sets the reason as its description. */
	public static void applyLabelInBatch(Batch batch, ApplicationFramework.UserInterface.Toolkit.Controls.Action action,
			boolean enabled, String disabledMessage) {
		Objects.requireNonNull(batch, "batch");
		Objects.requireNonNull(action, "action");
		String reason = reasonFor(enabled, disabledMessage);
		action.setEnabled(batch, enabled);
		batch.add(() -> action.setDescription(reason));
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

	/** At once, enables or disables a control and sets the reason as its tooltip; the same as {@link #applyLabel}. */
	public static void apply(Control control, boolean enabled, String disabledMessage) {
		applyLabel(control, enabled, disabledMessage);
	}

	/** In the batch, the same as {@link #applyLabelInBatch}. */
	public static void apply(Batch batch, Control control, boolean enabled, String disabledMessage) {
		applyLabelInBatch(batch, control, enabled, disabledMessage);
	}

	/** The status a control is built with: enabled, or disabled with the reason it shows. */
	public static ControlStatus createStatus(boolean enabled, String disabledMessage) {
		String reason = reasonFor(enabled, disabledMessage);
		return new ControlStatus(enabled, reason == null ? "" : reason);
	}

	/**
	 * The status a button is built with, the same as {@link #createStatus}; how strongly the button
	 * stands out is the button's own look, which the status does not carry.
	 */
	public static ControlStatus create(boolean enabled, ApplicationFramework.UserInterface.Toolkit.Controls.Emphasis emphasis,
			String disabledMessage) {
		return createStatus(enabled, disabledMessage);
	}

	/**
	 * At once, enables or disables a command (a button's or menu item's action). The controls
	 * bound to it follow its state. The toolkit's command keeps its disabled reason from when it
	 * was built, so {@code disabledMessage} is not stored here.
	 */
	public static void applyToCommand(Command command, boolean enabled, String disabledMessage) {
		Objects.requireNonNull(command, "command").setEnabled(enabled);
	}

	/** {@link #applyToCommand} within an update batch: the change is made when the batch is applied. */
	public static void scheduleCommand(Batch batch, Command command, boolean enabled, String disabledMessage) {
		Objects.requireNonNull(command, "command");
		Objects.requireNonNull(batch, "batch").add(() -> applyToCommand(command, enabled, disabledMessage));
	}

	/** The tooltip a control is built with: the reason while it is disabled, none otherwise. */
	public static Tooltip tooltip(boolean enabled, String disabledMessage) {
		String reason = reasonFor(enabled, disabledMessage);
		return reason == null ? null : Tooltip.of(reason);
	}

	/** The reason a control shows: none while enabled or when the message is blank. */
	static String reasonFor(boolean enabled, String disabledMessage) {
		if (enabled || disabledMessage == null || disabledMessage.isBlank()) {
			return null;
		}
		return disabledMessage;
	}
}
