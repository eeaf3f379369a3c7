package BoardGames.UserInterface.Dialogs.playerexplorer;

/** The view of a {@link StoredRecord} that a {@link PlayerExplorerStore} gives. */
public interface heading {
}
