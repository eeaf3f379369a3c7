package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The outcome of one Online Events action: whether the model accepted it, and the section's
 * state right after it.
 */
public record ActionResult(boolean accepted, OnlineEventsSnapshot snapshot)
{
	/** The section's state after the action, the same as {@link #snapshot()}. */
	public OnlineEventsSnapshot view()
	{
		return snapshot;
	}
}
