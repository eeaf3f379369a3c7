// Stand-in for the game core's ExplorerListener (model): told when the explorer folds or unfolds
package BoardGamesCore.model;


public interface ExplorerListener {
    default void onCollapsed() {
    }

    default void onExpanded() {
    }
}
