package BoardGames.UserInterface.Dialogs.playerexplorer;

/** A dossier's opening table, as the scores table of its {@link PlayerSource}. */
public interface ScoreTable extends tournamentLink {
}
