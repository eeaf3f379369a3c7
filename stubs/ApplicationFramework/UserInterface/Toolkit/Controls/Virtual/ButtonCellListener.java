// Stand-in for the virtual controls' ButtonCellListener: hears that a button cell was pressed
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

@FunctionalInterface
public interface ButtonCellListener {
    void buttonPressed(ButtonCellEvent event);
}
