package BoardGames.UserInterface.Components;

/**
 * A titled option entry.
 */
public record OptionItem(String title) implements TitledItem {
}
