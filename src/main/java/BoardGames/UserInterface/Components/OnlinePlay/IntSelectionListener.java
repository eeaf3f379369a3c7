package BoardGames.UserInterface.Components.OnlinePlay;

/** Receives a selected entry index. */
public interface IntSelectionListener
{
	/** Delivers the entry index. */
	public void onIndexSelected(int index);
}
