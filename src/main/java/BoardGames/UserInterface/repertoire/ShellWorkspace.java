package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.Components.Tabs.GameTheorySidePanel;
import BoardGames.UserInterface.Components.Tabs.TabLayout;
import BoardGames.UserInterface.views.ViewPanel;

import BoardGamesCore.PlayMode;

import BoardGamesCore.Session.SessionListener;

import java.util.Objects;

/**
 * The main window's workspace as the launcher and the settings binder use it: it checks the window
 * is ready to launch, cleans up and releases the window after a failed launch, gives the open
 * game-theory tab, and listens to the game session so the tabs follow its state.
 */
final class ShellWorkspace {

    private final BoardShell host;

    /** Follows the game session: the tabs' enablement is brought up to date when its game or mode changes. */
    final SessionListener sessionListener;

    ShellWorkspace(final BoardShell host) {
        this.host = Objects.requireNonNull(host, "host");
        this.sessionListener = new TabStateFollower(host);
    }

    /** Checks that the window may launch: the shell is alive and assembled; lays its side tabs out for its mode. */
    void prepareLaunch() {
        host.checkAlive();
        synchronized (host.lock) {
            if (host.assembly == null) {
                throw new IllegalStateException("the main window is not assembled");
            }
        }
        // The window opens in the mode of the MODE setting, which no mode change brings to its tabs.
        host.application.getTaskScope().dispatchAndWait(sessionListener::onModeChanged);
    }

    /** After a failed launch: stops and disposes the window's components. */
    void cleanUp() {
        host.lifecycle.shutdownComponents();
    }

    /** After a failed launch: releases the window (overlays and render generation). */
    void release() {
        host.lifecycle.dispose();
    }

    /** The open game-theory tab, or {@code null}. */
    GameTheorySidePanel tabView() {
        return host.tabs.getGameTheoryTab();
    }

    /** Brings the tabs' enablement up to date when the session opens another game or changes its mode. */
    private static final class TabStateFollower implements SessionListener {

        private final BoardShell host;

        TabStateFollower(final BoardShell host) {
            this.host = host;
        }

        @Override
        public void sessionChanged() {
            host.tabs.updateTabEnablement();
        }

        /** The mode the tabs were last laid out for: Play and Analyse select their leading tab on entry only. */
        private PlayMode laidOutMode;

        /** The side tabs are laid out for the new mode (the Online mode shows the Online tab), then enabled. */
        @Override
        public void onModeChanged() {
            ViewPanel panel = host.tabs.getPanel();
            if (panel != null) {
                TabState state = host.tabs.createTabState();
                TabLayout.create(state.mode(), false, state.gameTheoryAvailable(), state.archiveAvailable(),
                        state.remoteOpen(), panel.getMode(), laidOutMode).getSelectedTab().ifPresent(panel::setMode);
                laidOutMode = state.mode();
            }
            host.tabs.updateTabEnablement();
        }
    }
}
