// Stand-in for the game core's VariationRoot: the analysis variations stored with a game
package BoardGamesCore.GameRecord.variations;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VariationRoot implements Iterable<Variation> {
    private final List<Variation> variations = new ArrayList<>();

    public void add(Variation variation) {
        variations.add(variation);
    }

    public VariationRoot copy() {
        VariationRoot copy = new VariationRoot();
        for (Variation variation : variations) {
            copy.add(variation.copy());
        }
        return copy;
    }

    @Override
    public Iterator<Variation> iterator() {
        return variations.iterator();
    }
}
