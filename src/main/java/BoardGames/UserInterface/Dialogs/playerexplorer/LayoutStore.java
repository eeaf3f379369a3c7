package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * Resolves the layout actually used for a requested layout.
 */
public interface LayoutStore {

    /**
     * Must not return null, since the workspace throws on a null saved layout.
     */
    SavedLayout savedLayoutFor(LayoutSettings requested);
}
