/*
 * Folds annotation strings into a caller-owned count map: each accepted string goes through
 * AnnotationCounts.parseIndex and negative results are skipped.
 */
package BoardGames.UserInterface.Components;

import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;

import java.util.function.Consumer;

/** Counter adapter that folds parseable indices into an {@code Int2IntOpenHashMap}. */
final class IndexCounter implements Consumer<String> {
    private final Int2IntOpenHashMap counts;

    IndexCounter(Int2IntOpenHashMap counts) {
        this.counts = counts;
    }

    public void add(String value) {
        int index = AnnotationCounts.parseIndex(value);
        if (index >= 0) {
            // addTo starts an absent index from the map's default value, zero unless changed.
            counts.addTo(index, 1);
        }
    }

    @Override
    public void accept(String value) {
        add(value);
    }
}
