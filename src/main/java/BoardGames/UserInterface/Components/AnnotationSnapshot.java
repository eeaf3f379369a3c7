package BoardGames.UserInterface.Components;

import java.util.Arrays;

/**
 * Annotation indices and their counts, taken at a single model
 * version.
 *
 * <p>Indices and counts are stored in parallel {@code int} arrays,
 * copied from the arrays given on construction.</p>
 */
public final class AnnotationSnapshot {

    private final long version;
    private final int[] indices;
    private final int[] counts;

    /*package*/ AnnotationSnapshot(long version, int[] indices, int[] counts) {
        this.version = version;
        this.indices = Arrays.copyOf(indices, indices.length);
        this.counts = Arrays.copyOf(counts, counts.length);
    }

    /** Model version the snapshot was taken at; {@code -1} without a model. */
    public long getVersion() {
        return version;
    }

    public int size() {
        return indices.length;
    }

    /**
     * @param position zero-based position in the index array
     */
    public int indexAt(int position) {
        checkIndex(position);
        return indices[position];
    }

    /**
     * @param position zero-based position in the count array
     */
    public int countAt(int position) {
        checkIndex(position);
        return counts[position];
    }

    /**
     * Both accessors are bounded by the length of indices, so counts must be at least as long;
     * AnnotationCounts.snapshot passes equal lengths.
     */
    private void checkIndex(int position) {
        if (position < 0 || position >= indices.length) {
            String msg = "annotation index " + position
                    + " outside [0, " + indices.length + ")";
            throw new IndexOutOfBoundsException(msg);
        }
    }

}
