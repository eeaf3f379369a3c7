// Stand-in for the toolkit's MenuCheckItem: a menu entry with a check mark that picking toggles
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class MenuCheckItem extends MenuEntry {
    private MenuCheckItem(Object key, String label, String accessibleName, CheckState state) {
        super(key, label, accessibleName, state);
    }

    public static MenuCheckItem of(Object key, String label, String accessibleName, CheckState state) {
        return new MenuCheckItem(key, label, accessibleName, state);
    }

    public boolean isChecked() {
        return ((CheckState) getAction()).isChecked();
    }

    /** Toggles the check mark, as picking the entry does. */
    public void toggle() {
        ((CheckState) getAction()).toggle();
    }
}
