package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Which lobby tables a list shows: tournament tables, real-time, postal and analysis tables, and
 * tables that wait, are live or have concluded.
 */
public record RowOptions(boolean showTournaments, boolean showRealTime, boolean showPostal, boolean showAnalysis,
        boolean showWaiting, boolean showLive, boolean showConcluded) {
}
