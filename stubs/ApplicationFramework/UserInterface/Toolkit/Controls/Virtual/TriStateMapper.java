// Stand-in for the virtual controls' TriStateMapper: maps a check cell's three states (checked, unchecked, unset) to values
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface TriStateMapper<T> {
    T trueValue();

    T falseValue();

    T defaultValue();
}
