package BoardGames.UserInterface.Components;

/**
 * A progress value clamped into {@code [0, maximum]}, with its tooltip and whether the tooltip is
 * descriptive.
 */
record BoundedRange(int current, int maximum, String tooltip, boolean tooltipEnabled) {
}
