// Stand-in for the virtual controls' ChartSource: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface ChartSource extends ChartDataSource {
    default long indexOfItem(long value) {
        return 0L;
    }

    default long itemCount() {
        return size();
    }

    default long size() {
        return 0L;
    }

    default long itemIdAt(long index) {
        return 0L;
    }

    default long revision() {
        return 0L;
    }

    default double valueAt(long index) {
        return 0;
    }

    default void writeLabel(long index, TextSink destination) {
        // Not offered by this model.
    }
}
