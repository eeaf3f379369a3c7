package BoardGames.UserInterface.Components;

import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;

import java.util.Arrays;

/**
 * Per-index annotation counts, cached against the model's annotations
 * version and rebuilt only when that version has changed.
 */
public class AnnotationCounts {

    /**
     * All access to counts and version goes through synchronized methods.
     */
    private final Int2IntOpenHashMap counts;
    private long version;

    public AnnotationCounts() {
        counts = new Int2IntOpenHashMap();
        // Sentinel meaning "nothing cached yet".
        version = -1L;
    }

    /**
     * Return the number of annotations whose target is {@code index}.
     * Rebuilds the counts map only when the model's annotations version
     * differs from the cached one; returns {@code 0} without a model.
     */
    public synchronized int countFor(int index, BoardModel.BoardView2 model) {
        if (model == null) {
            return 0;
        }
        long currentVersion = model.getAnnotationsVersion();
        // Any version difference, including a lower one, triggers a rebuild.
        if (currentVersion != version) {
            rebuildFrom(model);
            // The version is stored only after the rebuild returns, so a rebuild that throws is
            // retried on the next call.
            version = currentVersion;
        }
        // An index with no entries reads as the map's default value, 0.
        return counts.get(index);
    }

    /**
     * Return a snapshot of every annotated index together with its
     * count, with indices in ascending order. Without a model the
     * snapshot is empty and carries version {@code -1}.
     */
    public synchronized AnnotationSnapshot snapshot(BoardModel.BoardView2 model) {
        if (model == null) {
            return new AnnotationSnapshot(-1L, new int[0], new int[0]);
        }
        long currentVersion = model.getAnnotationsVersion();
        if (currentVersion != version) {
            rebuildFrom(model);
            version = currentVersion;
        }
        // Keys are sorted so the snapshot lists indices in ascending order.
        int[] keys = counts.keySet().toIntArray();
        Arrays.sort(keys);
        int[] keysCopy = keys;
        int[] countsCopy = new int[keysCopy.length];
        for (int i = 0; i < keysCopy.length; i++) {
            countsCopy[i] = counts.get(keysCopy[i]);
        }
        return new AnnotationSnapshot(currentVersion, keysCopy, countsCopy);
    }

    private void rebuildFrom(BoardModel.BoardView2 model) {
        // The map is cleared first, so indices whose entries have disappeared drop out.
        counts.clear();
        // Walks the model's entries of kind 3, counting them per index.
        model.forEachEntry(3, new IndexCounter(counts));
    }

    /**
     * Force the next {@link #countFor} or {@link #snapshot} call to
     * rebuild even if the model's version has not changed.
     */
    public synchronized void invalidate() {
        version = -1L;
    }

    /**
     * Parse the leading integer out of an annotation string of the
     * form {@code "<index>:<text>"}. Returns {@code -1} when the
     * string does not carry a valid index.
     */
    public static int parseIndex(String annotation) {
        // A null annotation throws. "12:note" gives 12, while ":x", "x:y" and values overflowing
        // int give -1. "-3:x" gives -3.
        int colon = annotation.indexOf(':');
        if (colon <= 0) {
            return -1;
        }
        try {
            return Integer.parseInt(annotation.substring(0, colon));
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

}
