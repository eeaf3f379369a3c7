// Stand-in for the virtual controls' PointSeries: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface PointSeries extends ChartDataSource {
    long checkedPoint(long point);

    long findPoint(long point);

    long getMarkCount();

    long getMarkId(long mark);

    double getMarkValue(long mark);

    double getMaxScore();

    double getMinScore();

    long getPointCount();

    long getRevision();

    double getScore(long point);

    int partnerIndex(int index);

    void renderPoint(long point, TextBuffer destination);

    int selectedIndex(int index);

    int selectionCount();

    int size();

    int valueAt(int index);

    int weightAt(int index);
}
