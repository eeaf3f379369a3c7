// Stand-in for the virtual controls' ChartData: the values of a bar chart, by slot
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface ChartData {
    double value(long slot);

    double maxValue();

    long count();
}
