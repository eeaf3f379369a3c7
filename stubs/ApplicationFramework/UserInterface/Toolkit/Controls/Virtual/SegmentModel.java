// Stand-in for the virtual controls' SegmentModel: the segments of a timeline chart, by index, each with its start and length along the timeline
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface SegmentModel {
    /** How many segments the timeline has. */
    long count();

    /** Where segment {@code index} starts along the timeline. */
    double startOf(long index);

    /** How long segment {@code index} is along the timeline. */
    double lengthOf(long index);

    /** The length of the whole timeline. */
    double total();
}
