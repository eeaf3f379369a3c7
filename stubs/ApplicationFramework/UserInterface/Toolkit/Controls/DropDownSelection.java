// Stand-in for the toolkit's DropDownSelection: tells a listener which option of a drop-down was chosen
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record DropDownSelection(Object source, Object chosen) {
    /** The chosen option's key, typed as the caller's key type. */
    @SuppressWarnings("unchecked")
    public <K> K key() {
        return (K) chosen;
    }
}
