// Stand-in for the virtual controls' ChoiceSource: the three choices of a three-state cell (checked, unchecked, unset), a TriStateMapper under other names
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface ChoiceSource<T> extends TriStateMapper<T> {
    T trueChoice();

    T falseChoice();

    T defaultChoice();

    @Override
    default T trueValue() {
        return trueChoice();
    }

    @Override
    default T falseValue() {
        return falseChoice();
    }

    @Override
    default T defaultValue() {
        return defaultChoice();
    }
}
