/*
 * Turns session events and settings changes into markChanged calls on the TabNavigator given at
 * construction, with each event kind passing its own integer value. attach records the application
 * and registers this object with several sources: the session's listener hub, the session itself
 * when present, five settings properties and the appearance theme. detach removes the same
 * registrations. Property events are matched by identity against the recorded application's
 * properties, so none has an effect until attach has run.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Settings.BoardGameSettings;

final class SettingsChangeListener
        implements BoardGamesCore.events.PositionListener, BoardGamesCore.events.ProgressListener,
                   BoardGamesCore.events.RecordListener, BoardGamesCore.events.ModeListener,
                   CommonLibrary.Properties.PropertyListener {
    private final TabNavigator pager;

    private BoardGameApplication app;

    SettingsChangeListener(TabNavigator navigator) {
        this.pager = navigator;
    }

    /**
     * Calling detach with the same application undoes each registration made here.
     */
    final void attach(BoardGameApplication application) {
        this.app = application;
        BoardGamesCore.events.support.ListenerHub hub = application.session.listeners();
        hub.addListener((BoardGamesCore.events.ModeListener) this);
        hub.addListener((BoardGamesCore.events.ProgressListener) this);
        hub.addListener((BoardGamesCore.events.PositionListener) this);
        BoardGamesCore.session.control.GameSession library = application.session;
        if (library != null) {
            library.addListener(this);
        }
        BoardGameSettings settings = application.settings;
        settings.LANGUAGE.addListener(this);
        settings.MODE.addListener(this);
        settings.ARCHIVE_LAYOUT.addListener(this);
        settings.MOVE_FORMAT.addListener(this);
        settings.OPTIMALITY_TOLERANCE.addListener(this);
        application.appearance.THEME.addListener(this);
    }

    final void detach(BoardGameApplication application) {
        BoardGamesCore.events.support.ListenerHub hub = application.session.listeners();
        hub.removeListener((BoardGamesCore.events.ModeListener) this);
        hub.removeListener((BoardGamesCore.events.ProgressListener) this);
        hub.removeListener((BoardGamesCore.events.PositionListener) this);
        BoardGamesCore.session.control.GameSession library = application.session;
        if (library != null) {
            library.removeListener(this);
        }
        BoardGameSettings settings = application.settings;
        settings.LANGUAGE.removeListener(this);
        settings.MODE.removeListener(this);
        settings.ARCHIVE_LAYOUT.removeListener(this);
        settings.MOVE_FORMAT.removeListener(this);
        settings.OPTIMALITY_TOLERANCE.removeListener(this);
        application.appearance.THEME.removeListener(this);
    }

    /**
     * The snapshot is not read; only the fact that the position changed is passed on.
     */
    public void positionChanged(BoardGamesCore.GameRecord.Position.Snapshot position) {
        pager.markChanged(129);
    }

    public boolean isExclusive() {
        return false;
    }

    /**
     * The progress text and counts are not used; any progress update sends the same value.
     */
    public void progressChanged(String learning_text, int completed_lessons, int lesson_count) {
        pager.markChanged(131);
    }

    public void recordsChanged() {
        pager.markChanged(4);
    }

    public void bookChanged() {
        pager.markChanged(256);
    }

    @Override
    public void modeChanged() {
        pager.markChanged(128);
    }

    public void propertyChanged(CommonLibrary.Properties.Property settings_field) {
        BoardGameApplication application = this.app;
        if (application == null) {
            return;
        }
        BoardGameSettings settings = application.settings;
        if (settings_field == settings.LANGUAGE) {
            pager.markChanged(16);
        } else if (settings_field == settings.MODE) {
            pager.markChanged(128);
        } else if (settings_field == settings.ARCHIVE_LAYOUT) {
            pager.markChanged(512);
        } else if (settings_field == settings.MOVE_FORMAT
                || settings_field == settings.OPTIMALITY_TOLERANCE) {
            pager.markChanged(1);
        } else if (settings_field == application.appearance.THEME) {
            pager.markChanged(32);
        }
    }
}
