// Stand-in for the desktop toolkit's DesktopWindowBuilder: collects a child window's actions, kind, theme, size and listener
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Controls.Action;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.DialogActions;
import ApplicationFramework.UserInterface.Toolkit.Core.Dimensions;
import ApplicationFramework.UserInterface.Toolkit.Core.WindowOptions;

import java.util.ArrayList;
import java.util.List;

public final class DesktopWindowBuilder {
    private final DesktopWindow owner;
    private final ApplicationId application;
    private final String title;
    private final Control content;
    private final List<Action> actions = new ArrayList<>();
    private DialogActions dialogActions;
    private WindowKind kind = WindowKind.DIALOG;
    private WindowListener listener;
    private BoundTheme theme;
    private Dimensions size;
    private WindowOptions options;

    DesktopWindowBuilder(DesktopWindow owner, ApplicationId application, String title, Control content) {
        this.owner = owner;
        this.application = application;
        this.title = title;
        this.content = content;
    }

    /** The actions the window's keys run. */
    public DesktopWindowBuilder actions(List<Action> actions) {
        this.actions.addAll(actions);
        return this;
    }

    /** The actions of the window's buttons (OK, Cancel). */
    public DesktopWindowBuilder dialogActions(DialogActions actions) {
        this.dialogActions = actions;
        return this;
    }

    public DesktopWindowBuilder kind(WindowKind kind) {
        this.kind = kind;
        return this;
    }

    public DesktopWindowBuilder listener(WindowListener listener) {
        this.listener = listener;
        return this;
    }

    public DesktopWindowBuilder theme(BoundTheme theme) {
        this.theme = theme;
        return this;
    }

    public DesktopWindowBuilder size(Dimensions size) {
        this.size = size;
        return this;
    }

    public DesktopWindowBuilder options(WindowOptions options) {
        this.options = options;
        return this;
    }

    /** Opens the window over its owner; a dialog blocks the owner while it shows. */
    public DesktopWindow build() {
        DesktopWindow window = new DesktopWindow(new WindowKey(title), title, content, owner, kind == WindowKind.DIALOG);
        if (listener != null) {
            WindowListener heard = listener;
            window.closedFuture().whenComplete((outcome, failure) ->
                    heard.onWindowClosed(window, CloseReason.of(outcome)));
        }
        if (size != null) {
            window.window().setMinimumSize(new java.awt.Dimension(size.minWidth(), size.minHeight()));
        }
        int width = size == null ? 0 : size.width();
        int height = size == null ? 0 : size.height();
        java.awt.EventQueue.invokeLater(() -> window.show(width, height));
        return window;
    }
}
