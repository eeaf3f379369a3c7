package BoardGames.UserInterface.Dialogs.playerexplorer;

/** A dossier's opponent table, as the flags table of its {@link PlayerSource}. */
public interface FlagTable extends PlayerExplorerCellStyles {
}
