// Stand-in for the toolkit's RootPanel: the root of a part's control tree, holding its body
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RootPanel extends SingleContentWidget {
    public RootPanel(Object key, String title, Control body) {
        super(key, title);
        show(body);
    }
}
