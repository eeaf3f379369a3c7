package BoardGames.UserInterface.Dialogs.playerexplorer;

/** A dossier's event table, as the summary table of its {@link PlayerSource}. */
public interface SummaryTable extends PlayerExplorerRows {
}
