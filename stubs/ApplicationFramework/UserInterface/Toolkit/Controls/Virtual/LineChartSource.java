// Stand-in for the virtual controls' LineChartSource: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface LineChartSource extends ChartSource {
    default void describePoint(long segment, TextBuffer sink) {
        pointLabel(segment, sink);
    }

    default void describeTick(long segment, TextBuffer sink) {
        // Not offered by this model.
    }

    default double getAxisMaximum() {
        return maxValue();
    }

    default double getAxisMinimum() {
        return minValue();
    }

    default long getAxisSlot() {
        return 0L;
    }

    default long getPointCount() {
        return pointCount();
    }

    default long getTickCount() {
        return 0L;
    }

    default long id() {
        return 0L;
    }

    default long indexOfKey(long periodIdx) {
        return 0L;
    }

    default long keyAt(long periodIdx) {
        return 0L;
    }

    default double maxValue() {
        return getAxisMaximum();
    }

    default double minValue() {
        return getAxisMinimum();
    }

    default long pointCount() {
        return getPointCount();
    }

    default long pointForPosition(long position) {
        return 0L;
    }

    default long pointForSegment(long segment) {
        return 0L;
    }

    default void pointLabel(long periodIdx, TextBuffer svcLegend) {
        describePoint(periodIdx, svcLegend);
    }

    default double pointValue(long position) {
        return valueAt(position);
    }

    default long stepCount() {
        return 0L;
    }

    default void stepLabel(long stepIdx, TextBuffer svcLegend) {
        // Not offered by this model.
    }

    default double stepValue(long stepIdx) {
        return 0;
    }

    default double tickValue(long segment) {
        return 0;
    }

    default double valueAt(long periodIdx) {
        return pointValue(periodIdx);
    }
}
