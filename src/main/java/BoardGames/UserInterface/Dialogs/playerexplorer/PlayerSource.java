package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * Exposes a revision, a readiness flag and four getters for player rows, summary, scores and
 * flags.
 */
public interface PlayerSource
{
	long revision();
	boolean isReady();
	RowKeyProvider getPlayers();
	PlayerExplorerRows getSummary();
	tournamentLink getScores();
	PlayerExplorerCellStyles getFlags();
}
