// Stand-in for the toolkit's DropDownIntent: a request to select an option of a drop-down
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record DropDownIntent(Object target, Object selected) {
    /** The key of the option asked for, typed as the caller's key type. */
    @SuppressWarnings("unchecked")
    public <K> K selectedKey() {
        return (K) selected;
    }
}
