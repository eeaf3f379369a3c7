package BoardGames.UserInterface.Dialogs.playerexplorer;

/** A stored query that {@link PlayerExplorerService#loadQuery(ExitTask)} loads and runs. */
public interface ExitTask {
}
