package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * How a workspace starts: its launch mode (2 anchors the selection to {@link #playerName()}), the
 * initial workspace mode (1..5), the launch player's name, the launch context id, the views it
 * enables (bit n - 1 for view n) and the initial layout.
 */
public record LaunchConfig(
        int launchMode,
        int initialState,
        String playerName,
        long contextId,
        int enabledViews,
        LayoutSettings initialLayout) {

    public LaunchConfig {
        Objects.requireNonNull(playerName, "playerName");
        Objects.requireNonNull(initialLayout, "initialLayout");
    }

    /**
     * The launch of a primary window: no anchored player; the workspace starts in the store's mode
     * and enables every view, whatever the game type (its cadence id): each lists a player's games
     * and groups and loads a game onto the board.
     */
    public static LaunchConfig of(long contextId, int cadence, int initialState, LayoutSettings initialLayout) {
        return new LaunchConfig(1, initialState, "", contextId, PlayerExplorerWorkspace.ALL_VIEWS_MASK,
                initialLayout);
    }

    /**
     * The launch of a keyed window, anchored to the player its key names. The generation the
     * window opens under must be positive, as the context id. The state and views are as for a
     * primary window.
     */
    public static LaunchConfig of(String playerName, long contextId, long generation, int cadence,
            int initialState, LayoutSettings initialLayout) {
        if (contextId <= 0 || generation <= 0) {
            throw new IllegalArgumentException("Player Explorer launch ids must be positive");
        }
        return new LaunchConfig(2, initialState, playerName, contextId, PlayerExplorerWorkspace.ALL_VIEWS_MASK,
                initialLayout);
    }
}
