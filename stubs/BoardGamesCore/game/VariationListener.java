// Stand-in for the game core's VariationListener (game): told when the variation changes
package BoardGamesCore.game;


public interface VariationListener {
    default void onVariantChanged(String variant) {
    }
}
