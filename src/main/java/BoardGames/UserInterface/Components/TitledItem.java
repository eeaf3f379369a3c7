/*
 * Sealed item type with a title, limited to the five listed implementations.
 */
package BoardGames.UserInterface.Components;

public sealed interface TitledItem permits HeaderItem, ActionItem, OptionItem, ToggleItem, GroupItem {

    String title();
}
