package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Command;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;

import java.util.Objects;

/**
 * Applies the state of a command to it: whether it runs, and why not (the text its controls show
 * as their disabled reason).
 */
public final class CommandStates {

	private CommandStates() {
	}

	/**
	 * In the batch, enables or disables the command and sets the reason it shows when disabled.
	 *
	 * @param batch   the batch the change is made in
	 * @param command the command
	 * @param enabled whether the command runs
	 * @param reason  why it does not (ignored while it is enabled)
	 */
	public static void applyLabelInBatch(UpdateBatch batch, Command command, boolean enabled, String reason) {
		Objects.requireNonNull(batch, "batch");
		Objects.requireNonNull(command, "command").setEnabled(batch, enabled, enabled ? "" : reason);
	}
}
