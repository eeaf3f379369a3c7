package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * One column of the move list as its state keeps it: the column identity, its title, its target
 * width in pixels and whether it is shown.
 */
public record ColumnSpec(int id, String label, int target, boolean enabled) {

	public ColumnSpec {
		Objects.requireNonNull(label, "label");
	}

	/** Whether the column is shown, the same as {@link #enabled()}. */
	public boolean isVisible() {
		return enabled;
	}
}
