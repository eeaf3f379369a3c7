package BoardGames.UserInterface.Components;

/**
 * Represents series of integer values indexed by 0..size.
 * <p>
 * A value of -1 marks a missing point.
 */
public interface PointSeries
{
    /**
     * Valid indices run from 0 to size inclusive, which is size + 1 points.
     */
    int size();

    int valueAt(int index);
    int partnerIndex(int index);

    int selectionCount();
    int selectedIndex(int i);
    int weightAt(int i);
}
