package BoardGames.UserInterface.Dialogs.playerexplorer;

/** The settings of a {@link PlayerExplorerStore}, which a query is created from. */
public interface SetupListener {
}
