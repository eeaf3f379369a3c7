package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * What an online card shows: its accessible label, an icon (an empty path shows none) and the
 * status text beside the icon. Equal contents need no repaint. {@link Caption} is the content of
 * the lobby's and the events' cards.
 */
public interface CardContent
{
	String label();

	String iconPath();

	String statusText();
}
