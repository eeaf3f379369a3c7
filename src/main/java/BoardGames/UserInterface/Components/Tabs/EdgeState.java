package BoardGames.UserInterface.Components.Tabs;

/**
 * The state of the move edge that leads to an analysis node. Nodes carry it as they are built;
 * no state has been set out for it yet.
 */
enum EdgeState {
}
