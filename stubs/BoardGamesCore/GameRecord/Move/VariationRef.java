// Stand-in for the game core's VariationRef: names a variation that branches off at a move
package BoardGamesCore.GameRecord.Move;

public class VariationRef {
    public final String variantName;

    public VariationRef(String variantName) {
        this.variantName = variantName;
    }
}
