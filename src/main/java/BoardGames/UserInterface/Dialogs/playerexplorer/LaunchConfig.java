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
}
