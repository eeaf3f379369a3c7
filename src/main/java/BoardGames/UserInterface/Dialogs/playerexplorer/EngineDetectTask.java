package BoardGames.UserInterface.Dialogs.playerexplorer;

/** The task of creating a record in a {@link PlayerExplorerStore}. */
public interface EngineDetectTask {
}
