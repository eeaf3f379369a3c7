package BoardGames.UserInterface.views;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlBinder;

import BoardGames.UserInterface.Components.Tabs.SideTab;

import java.util.Objects;

/**
 * Binds one tab of the {@link ViewPanel} to the content that fills its page (a controller's control,
 * the move list's view, a tab's presentation or state). The content takes its place when the batch
 * it was bound in commits.
 */
public final class TabBinding {

    private final ViewPanel panel;
    private final SideTab tab;
    private Object content;

    TabBinding(ViewPanel panel, SideTab tab) {
        this.panel = Objects.requireNonNull(panel, "panel");
        this.tab = Objects.requireNonNull(tab, "tab");
    }

    /** The tab this binding fills. */
    public SideTab tab() {
        return tab;
    }

    /** Binds {@code content} to the tab once {@code binder} commits. */
    public void bind(ControlBinder binder, Object content) {
        Objects.requireNonNull(binder, "binder");
        binder.add(() -> {
            synchronized (this) {
                this.content = content;
            }
            panel.pageChanged(tab);
        });
    }

    /** The bound content, or {@code null} while nothing is bound. */
    public synchronized Object content() {
        return content;
    }

    /** Forgets the bound content. */
    synchronized void clear() {
        content = null;
    }
}
