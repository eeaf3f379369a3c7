/*
 * Three fixed status-message kinds held as singleton constants; the private constructor blocks
 * other instances, so kinds compare by identity and print their label.
 */
package BoardGames.UserInterface.Components;

/** Kind of a status message. */
public final class StatusKind {

	public static final StatusKind STATUS_TEXT =
			new StatusKind("STATUS_TEXT");

	public static final StatusKind SYSTEM_INFORMATION =
			new StatusKind("SYSTEM_INFORMATION");

	public static final StatusKind PROGRESS = new StatusKind("PROGRESS");

	private final String label;

	private StatusKind(final String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
