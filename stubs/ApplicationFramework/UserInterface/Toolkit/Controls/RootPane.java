// Stand-in for the toolkit's RootPane: the root of a window's control tree, inset around one child
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RootPane extends SingleContentWidget {
    private final SizePolicy sizePolicy;

    RootPane(Object key, String name, Control content, int inset, SizePolicy sizePolicy) {
        super(key, name);
        this.sizePolicy = sizePolicy;
        show(content);
        setInset(inset);
    }

    public static RootPaneBuilder builder(Object key, String name, Control content) {
        return new RootPaneBuilder(key, name, content);
    }

    public SizePolicy getSizePolicy() {
        return sizePolicy;
    }
}
