// Stand-in for the virtual controls' WidthHandler: hears that a column of a virtual view got a new width
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

@FunctionalInterface
public interface WidthHandler {
    void widthChanged(ColumnWidthChange change);
}
