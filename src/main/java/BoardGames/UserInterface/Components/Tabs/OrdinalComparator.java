/*
 * Sorts outline nodes into ascending ordinal order for buildChildIndex.
 */
package BoardGames.UserInterface.Components.Tabs;

import java.util.Comparator;

/**
 * Orders sibling nodes by their ordinal.
 */
final class OrdinalComparator
        implements Comparator<OutlineNode>
    {
    /**
     * Integer.compare avoids the overflow that subtracting ordinals could cause.
     */
    @Override
    public int compare(OutlineNode left, OutlineNode right)
        {
        return Integer.compare(left.ordinal(), right.ordinal());
        }
    }
