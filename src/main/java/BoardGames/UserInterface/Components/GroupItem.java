package BoardGames.UserInterface.Components;

/**
 * A titled group entry.
 */
public record GroupItem(String title) implements TitledItem {
}
