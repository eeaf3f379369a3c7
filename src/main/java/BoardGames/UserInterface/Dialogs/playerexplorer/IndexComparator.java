/*
 * Orders list indices by the sortKey of the GroupInput at each index, breaking ties by the index
 * itself so that distinct indices never compare equal and sorting stays deterministic; compare
 * delegates to compareIndices.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Comparator;
import java.util.List;

final class IndexComparator implements Comparator<Integer> {
    private final List<GroupInput> items;

    IndexComparator(List<GroupInput> items) {
        this.items = items;
    }

    public int compareIndices(Integer left, Integer right) {
        int leftValue = left;
        int rightValue = right;
        int order = items.get(leftValue).sortKey().compareTo(items.get(rightValue).sortKey());
        return order != 0 ? order : Integer.compare(leftValue, rightValue);
    }

    @Override
    public int compare(Integer left, Integer right) {
        return this.compareIndices(left, right);
    }
}
