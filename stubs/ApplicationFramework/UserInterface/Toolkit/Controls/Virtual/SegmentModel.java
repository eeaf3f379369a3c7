// Stand-in for the virtual controls' SegmentModel: the segments of a timeline chart, by index
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface SegmentModel {
}
