// Stand-in for the toolkit's ShellLayoutBuilder: sets up a window's shell and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class ShellLayoutBuilder {
    final Control content;
    Object key;
    Control menu;
    Control toolbar;
    Control status;
    Control notifications;
    private boolean sealed;

    ShellLayoutBuilder(Control content) {
        this.content = Objects.requireNonNull(content, "content");
    }

    private void checkOpen() {
        if (sealed) {
            throw new IllegalStateException("the shell layout is sealed");
        }
    }

    public ShellLayoutBuilder semantics(Object key) {
        checkOpen();
        this.key = key;
        return this;
    }

    public ShellLayoutBuilder menu(Control menu) {
        checkOpen();
        this.menu = menu;
        return this;
    }

    public ShellLayoutBuilder toolbar(Control toolbar) {
        checkOpen();
        this.toolbar = toolbar;
        return this;
    }

    public ShellLayoutBuilder status(Control status) {
        checkOpen();
        this.status = status;
        return this;
    }

    public ShellLayoutBuilder notifications(Control notifications) {
        checkOpen();
        this.notifications = notifications;
        return this;
    }

    /** No more parts may be set after this. */
    public ShellLayoutBuilder seal() {
        sealed = true;
        return this;
    }

    public ShellLayout build() {
        return new ShellLayout(this);
    }
}
