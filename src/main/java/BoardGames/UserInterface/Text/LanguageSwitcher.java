package BoardGames.UserInterface.Text;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/**
 * Shows the interface in the language the settings name: a change of language refreshes the text
 * controls, but not while the engine works; a change made then is shown once the engine work ends.
 */
public final class LanguageSwitcher {
    private final BoardGameApplication application;
    private boolean engineWorking;
    private boolean refreshPending;

    public LanguageSwitcher(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    /** Engine work begins: language changes wait until it ends. */
    public synchronized void begin() {
        engineWorking = true;
    }

    /** Engine work ends: a language change that waited is shown now. */
    public void end() {
        final boolean refresh;
        synchronized (this) {
            engineWorking = false;
            refresh = refreshPending;
            refreshPending = false;
        }
        if (refresh) {
            TextControls.scheduleTextRefresh(application);
        }
    }

    /** The language setting changed: the text controls are refreshed, or after the engine work. */
    public void refresh() {
        synchronized (this) {
            if (engineWorking) {
                refreshPending = true;
                return;
            }
        }
        TextControls.scheduleTextRefresh(application);
    }
}
