package BoardGames.UserInterface.Dialogs;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * The evaluation timeline of a study: one column per ply from ply 0 through {@code lastPly}, with
 * the win percentage and move label of each ply, the study's blunders and the cursor's ply.
 *
 * <p>The arrays are copied on the way in and out, so the timeline cannot change after it was
 * built.</p>
 *
 * @param lastPly     the last ply; -1 for an empty timeline
 * @param evaluations the win percentage per ply from ply 0, -1 where unknown; at most
 *                    {@code lastPly + 1} entries
 * @param moveLabels  the label per ply from ply 0; at most {@code lastPly + 1} entries
 * @param highlights  the ply of each blunder
 * @param annotations the evaluation swing of each blunder, parallel to {@code highlights}
 * @param cursorPly   the ply the cursor is on
 */
record MoveInfo(int lastPly, int[] evaluations, List<String> moveLabels, int[] highlights,
        int[] annotations, int cursorPly) {

    MoveInfo {
        if (lastPly < -1) {
            throw new IllegalArgumentException("the last ply of a timeline is -1 or more");
        }
        evaluations = Objects.requireNonNull(evaluations, "evaluations").clone();
        moveLabels = List.copyOf(moveLabels);
        highlights = Objects.requireNonNull(highlights, "highlights").clone();
        annotations = Objects.requireNonNull(annotations, "annotations").clone();
        if (highlights.length != annotations.length) {
            throw new IllegalArgumentException("every blunder needs one ply and one swing");
        }
        if (evaluations.length > lastPly + 1 || moveLabels.size() > lastPly + 1) {
            throw new IllegalArgumentException("a timeline has no more entries than plies");
        }
    }

    @Override
    public int[] evaluations() {
        return evaluations.clone();
    }

    @Override
    public int[] highlights() {
        return highlights.clone();
    }

    @Override
    public int[] annotations() {
        return annotations.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MoveInfo that
                && lastPly == that.lastPly
                && cursorPly == that.cursorPly
                && Arrays.equals(evaluations, that.evaluations)
                && moveLabels.equals(that.moveLabels)
                && Arrays.equals(highlights, that.highlights)
                && Arrays.equals(annotations, that.annotations);
    }

    @Override
    public int hashCode() {
        int hash = Objects.hash(lastPly, cursorPly, moveLabels);
        hash = 31 * hash + Arrays.hashCode(evaluations);
        hash = 31 * hash + Arrays.hashCode(highlights);
        return 31 * hash + Arrays.hashCode(annotations);
    }

    @Override
    public String toString() {
        return "MoveInfo[lastPly=" + lastPly + ", cursorPly=" + cursorPly + ", blunders=" + highlights.length + "]";
    }
}
