package BoardGames.UserInterface.Components.Tabs;

/** What a tab listener is told was selected in a tab. */
interface TabSelection {
}
