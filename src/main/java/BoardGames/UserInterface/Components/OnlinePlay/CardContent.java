package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * What an online card shows: its accessible label, an icon (an empty path shows none) and the
 * status text beside the icon. Equal contents need no repaint.
 */
public record CardContent(String label, String iconPath, String statusText) {
}
