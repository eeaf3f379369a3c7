// Stand-in for the toolkit's DateChange: tells a listener the new value of a date field
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record DateChange(OptionalDate value) {
    public DateChange {
        java.util.Objects.requireNonNull(value, "value");
    }
}
