// Stand-in for the toolkit's Badge: a small chip with a short text (a type, a time) beside something it describes
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Badge extends LabelledChip {
    public Badge(Object key, String accessibleName, Object text) {
        super(key, accessibleName, text);
    }
}
