package BoardGames.UserInterface.Components;

/**
 * A titled toggle entry.
 */
public record ToggleItem(String title) implements TitledItem {
}
