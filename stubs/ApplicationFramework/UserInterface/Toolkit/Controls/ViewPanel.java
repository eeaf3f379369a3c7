// Stand-in for the toolkit's ViewPanel: a panel holding one view, with its name and description
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ViewPanel extends SingleContentWidget {
    /** A panel named {@code name}, described as {@code description}, holding {@code view}. */
    public ViewPanel(Object key, String name, String description, Control view) {
        super(key, name);
        setDescription(description);
        show(view);
    }
}
