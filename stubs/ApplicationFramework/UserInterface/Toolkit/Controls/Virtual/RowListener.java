// Stand-in for the virtual controls' RowListener: hears that a row was picked
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

@FunctionalInterface
public interface RowListener {
    void rowPicked(RowEvent event);
}
