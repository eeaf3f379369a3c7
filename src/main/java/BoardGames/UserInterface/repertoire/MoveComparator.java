/*
 * Orders annotated moves from highest to lowest rank, then by move text, then by annotation text,
 * then by ascending ply.
 */
package BoardGames.UserInterface.repertoire;

import java.util.Comparator;

final class MoveComparator implements Comparator<Annotation> {

    @Override
    public int compare(final Annotation ply, final Annotation other) {
        final int depth = ply.rank();
        final int otherDepth = other.rank();
        // The arguments are swapped so that higher ranks come first: ranks 5 and 2 give a negative
        // result, which puts 5 ahead.
        final int byDepth = Integer.compare(otherDepth, depth);
        if (byDepth != 0) {
            return byDepth;
        }
        final int byMove = ply.san().compareTo(other.san());
        if (byMove != 0) {
            return byMove;
        }
        final int byAnnotation = ply.annotation().compareTo(other.annotation());
        if (byAnnotation != 0) {
            return byAnnotation;
        }
        return Integer.compare(ply.ply(), other.ply());
    }

}
