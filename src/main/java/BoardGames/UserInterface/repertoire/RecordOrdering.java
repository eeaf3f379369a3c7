package BoardGames.UserInterface.repertoire;

import java.util.Comparator;

/**
 * Orders move counts by count, highest first, then by move text, so that the order does not depend
 * on how the counts were gathered.
 */
final class RecordOrdering implements Comparator<MoveCount> {

    @Override
    public int compare(final MoveCount first, final MoveCount second) {
        final int byCount = Long.compare(second.count(), first.count());
        if (byCount != 0) {
            return byCount;
        }
        return first.move().compareTo(second.move());
    }
}
