// Stand-in for the game core's VariantListener (model): told when the variant or its range changes
package BoardGamesCore.model;


public interface VariantListener {
    default void onVariantChanged(String variant) {
    }

    default void onVariantRangeChanged(String variant, int from, int to) {
    }
}
