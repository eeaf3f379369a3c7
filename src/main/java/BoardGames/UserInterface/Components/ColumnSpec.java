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

	/** The column identity, the same as {@link #id()}. */
	public int getId() {
		return id;
	}

	/** This column, shown or hidden. */
	public ColumnSpec withVisible(boolean visible) {
		return visible == enabled ? this : new ColumnSpec(id, label, target, visible);
	}

	/** Whether the column is shown, the same as {@link #enabled()}. */
	public boolean isVisible() {
		return enabled;
	}
}
