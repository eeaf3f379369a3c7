// Stand-in for the virtual controls' SegmentLayout: where a segment chart puts its labels; subclasses decide
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** The base of a chart's label layout; the chart asks it where each segment's label goes. */
public abstract class SegmentLayout {
}
