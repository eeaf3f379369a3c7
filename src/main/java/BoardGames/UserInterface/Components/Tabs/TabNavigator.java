package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.BoardPanel;

import java.util.Objects;

/**
 * The Historical Archive tab of the main window, as the window's tab manager and shell drive it:
 * created for the application and the window's tabs, attached to the shown window, made active
 * while its side tab is selected, signalled when the application's state changes, and disposed
 * with the window. Signals that arrive while the tab is inactive are kept and handled when it
 * becomes active again.
 */
public final class TabNavigator implements BoardPanel<Object> {

    /** The tab's title. */
    static final String TITLE = "Historical Archive";

    private final Object tabs;

    private BoardGameApplication application;

    private DesktopWindow window;

    private Object eventThreadOwner;

    private Object view;

    private boolean active;

    private boolean disposed;

    /** The signal flags received while inactive, handled on the next activation. */
    private int pendingSignals;

    /** The signal flags handled so far, the tab's state as its view binding reads it. */
    private int handledSignals;

    private TabNavigator(BoardGameApplication application, Object tabs) {
        this.application = Objects.requireNonNull(application, "application");
        this.tabs = Objects.requireNonNull(tabs, "tabs");
    }

    /** Creates the tab for the application, to be hosted by the window's tabs. */
    public static TabNavigator create(BoardGameApplication application, Object tabs) {
        return new TabNavigator(application, tabs);
    }

    /** Points the tab at the application (again). */
    public void setApplication(BoardGameApplication application) {
        checkOpen();
        this.application = Objects.requireNonNull(application, "application");
    }

    /** Attaches the tab to the shown window and to the owner of the event thread. */
    public void attachTo(DesktopWindow window, Object eventThreadOwner) {
        checkOpen();
        this.window = Objects.requireNonNull(window, "window");
        this.eventThreadOwner = eventThreadOwner;
    }

    /** Makes the tab active (its side tab is selected) or inactive; activation handles the kept signals. */
    public void setActive(boolean active) {
        if (disposed) {
            return;
        }
        this.active = active;
        if (active && pendingSignals != 0) {
            int signals = pendingSignals;
            pendingSignals = 0;
            handle(signals);
        }
    }

    /** Signals a change of the application's state (a flag such as 4, 8 or 64); kept while inactive. */
    public void signal(int flag) {
        if (disposed) {
            return;
        }
        if (active) {
            handle(flag);
        } else {
            pendingSignals |= flag;
        }
    }

    /** Refreshes the tab after a change of the game, its mode or its seats: the tabs-refresh signal (64). */
    public void refresh() {
        signal(64);
    }

    /** Marks parts of the tab as changed (flags as for {@link #signal}). */
    public void markChanged(int flags) {
        signal(flags);
    }

    private void handle(int signals) {
        handledSignals |= signals;
    }

    /** The tab's state: the signal flags it has handled. */
    public Object getState() {
        return handledSignals;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isDisposed() {
        return disposed;
    }

    /** Releases the tab; later signals and activations are ignored. */
    public void dispose() {
        disposed = true;
        active = false;
        pendingSignals = 0;
        window = null;
        eventThreadOwner = null;
    }

    private void checkOpen() {
        if (disposed) {
            throw new IllegalStateException("the Historical Archive tab was disposed");
        }
    }

    @Override
    public String title() {
        return TITLE;
    }

    @Override
    public Object view() {
        return view;
    }

    @Override
    public void setView(Object view) {
        this.view = view;
    }
}
