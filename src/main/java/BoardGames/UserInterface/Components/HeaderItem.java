package BoardGames.UserInterface.Components;

/**
 * A titled header entry.
 */
public record HeaderItem(String title) implements TitledItem {
}
