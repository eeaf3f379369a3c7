package BoardGames.UserInterface.Dialogs.playerexplorer;

/** A dossier's history table, as the players table of its {@link PlayerSource}. */
public interface PlayerTable extends RowKeyProvider {
}
