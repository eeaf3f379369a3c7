// Stand-in for the desktop toolkit's ToolWindow: a small window showing a view (a tab torn off the main window)
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.Objects;

public class ToolWindow {
    private final Object view;

    public ToolWindow(Object view) {
        this.view = Objects.requireNonNull(view, "view");
    }

    /** The view the window shows. */
    public Object getView() {
        return view;
    }
}
