// Stand-in for a part of the virtual controls: the state of a check cell, checked, unchecked or not set
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public enum CheckState {
    CHECKED,
    UNCHECKED,
    UNSET;

    /** The mapper's value for this state. */
    public <T> T map(TriStateMapper<T> mapper) {
        return switch (this) {
            case CHECKED -> mapper.trueValue();
            case UNCHECKED -> mapper.falseValue();
            case UNSET -> mapper.defaultValue();
        };
    }
}
