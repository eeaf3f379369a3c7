package BoardGames.UserInterface.Components;

/**
 * A titled action entry.
 */
public record ActionItem(String title) implements TitledItem {
}
