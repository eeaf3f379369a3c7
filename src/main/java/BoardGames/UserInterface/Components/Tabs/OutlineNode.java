package BoardGames.UserInterface.Components.Tabs;

/**
 * One row of the game theory outline: its key and its parent's key (0 for a root), its order
 * among its siblings, whether its children are expanded, where its line comes from, its result
 * code, its status flags, and its label, whose first and second runs are styled apart.
 */
record OutlineNode(
        long key,
        long parentKey,
        int ordinal,
        int childState,
        TabSource source,
        int result,
        int flags,
        String label,
        int firstRunLength,
        int secondRunLength) {
}
