package BoardGames.UserInterface.Components;

/**
 * A status-bar label: its text and how it is shown.
 */
record LabelResult(String text, ToolbarVisibility visibility) {
}
