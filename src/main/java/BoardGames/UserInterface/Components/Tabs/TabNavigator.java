package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.BoardPanel;
import BoardGames.UserInterface.Dialogs.playerexplorer.RecordCatalogue;
import BoardGames.UserInterface.flags.FlagSvgLoader;

import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateContext;

import BoardGamesCore.ArchiveLayout;
import BoardGamesCore.FileHandling.LoadException;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;

import java.awt.EventQueue;
import java.io.IOException;
import java.util.List;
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

    /** The signal flags handled so far. */
    private int handledSignals;

    /** The tab's loader: pages, moves tables and games of the archive. */
    final ArchiveLoader loader;

    /** The tab's controller, made with the tab. */
    final TabController controller;

    /** Turns changes of the settings, the theme, the position and the games into signals of this tab. */
    private final SettingsChangeListener changes = new SettingsChangeListener(this);

    /** The application the change listener is attached to, while it is. */
    private BoardGameApplication listened;

    private TabNavigator(BoardGameApplication application, Object tabs) {
        this.application = Objects.requireNonNull(application, "application");
        this.tabs = Objects.requireNonNull(tabs, "tabs");
        this.loader = new ArchiveLoader(readArchive());
        this.controller = new TabController(this);
        // The opening view the window's tabs capture: the tab's control.
        this.view = controller.control();
    }

    /** Creates the tab for the application, to be hosted by the window's tabs. */
    public static TabNavigator create(BoardGameApplication application, Object tabs) {
        return new TabNavigator(application, tabs);
    }

    /** Points the tab at the application (again). */
    public void setApplication(BoardGameApplication application) {
        checkOpen();
        this.application = Objects.requireNonNull(application, "application");
        if (listened != null && listened != application) {
            changes.detach(listened);
            listened = application;
            changes.attach(application);
        }
    }

    /** Attaches the tab to the shown window and to the owner of the event thread. */
    public void attachTo(DesktopWindow window, Object eventThreadOwner) {
        checkOpen();
        this.window = Objects.requireNonNull(window, "window");
        this.eventThreadOwner = eventThreadOwner;
        if (listened == null) {
            listened = application;
            changes.attach(application);
        }
        // Shown in the window: the tab's controls take input from now on.
        controller.suspended = false;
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

    /**
     * Handles signals on the event thread: a new archive layout (512), language (16) or theme (32)
     * applies the settings again; changed records (4) read the archive again.
     */
    private void handle(int signals) {
        handledSignals |= signals;
        if ((signals & 4) != 0) {
            EventQueue.invokeLater(new TabInvalidateTask(controller));
        } else if ((signals & (512 | 32 | 16)) != 0) {
            EventQueue.invokeLater(new TabUpdateTask(controller));
        }
    }

    /** The tab's state as its view binding reads it: the tab's control. */
    public Object getState() {
        return controller.control();
    }

    /** The localization of the application's texts. */
    BoardGameLocalization localization() {
        return application.getLocalization();
    }

    /** The layout of the archive the settings choose. */
    ArchiveLayout archiveLayout() {
        return application.settings instanceof BoardGameSettings settings ? settings.ARCHIVE_LAYOUT.getValue() : null;
    }

    /** The archive's rows as the loader reads them. */
    ArchiveRows archiveRows() {
        return loader.rows();
    }

    /** Reads the archive file of the game's folder; an unreadable archive is logged and shows no games. */
    private ArchiveRows readArchive() {
        try {
            return ArchiveRows.read(application.fileFormat, application.getGameLocation().archivePath);
        } catch (LoadException | RuntimeException unreadable) {
            application.getLogger().log("The Historical Archive could not be read", unreadable);
            return ArchiveRows.EMPTY;
        }
    }

    /**
     * The profile of a top player of the archive's report: the player's name and games in the
     * archive; where the player explorer's catalogue lists the player (the game's profile
     * collection, else the players of its archive games), the title, year of birth, country and
     * rating from it, as the player explorer shows them, with the country's flag from the flag
     * folder.
     */
    ProfileSource profileOf(InboxRow player) {
        String[] texts = {"", "", "", "", "", ""};
        try (RecordCatalogue profiles = RecordCatalogue.open(application)) {
            long id = profiles.idOf(player.name());
            for (int field = 1; field < texts.length; field++) {
                texts[field] = profiles.cellOf(id, field);
            }
        } catch (IOException | RuntimeException unreadable) {
            application.getLogger().log("The player catalogue could not be read", unreadable);
        }
        byte[] flag = FlagSvgLoader.loadFlag(application.getGameLocation().flagDirectory, texts[4]);
        String games = player.games() + " " + localization().GAMES.text();
        int rating = texts[5].isEmpty() ? 0 : Integer.parseInt(texts[5]);
        return new ProfileSource(true, player.name(), player.name(), games, texts[2], rating, texts[3], texts[4], null,
                flag, "", List.of(), "", "", "", null, "", 0, "", player.name());
    }

    /** The context the tab's controls change in: the shown window's, else one that refreshes nothing. */
    UpdateContext updateContext() {
        DesktopWindow shown = window;
        return shown == null ? new UpdateContext(null) : shown.getContent().updateContext();
    }

    /** Shows a game of the archive on the board. */
    void showOnBoard(GameEntry game) {
        application.session.setRecord(game);
    }

    /**
     * The outcome of a task's load, handed over on the event thread. A failed load (a page past
     * the archive's end, an empty search) is logged and changes nothing.
     */
    void loaded(BaseTask task, LoadResult result, Throwable failure) {
        EventQueue.invokeLater(() -> {
            if (disposed) {
                return;
            }
            if (failure != null) {
                application.getLogger().log("A Historical Archive load failed: " + failure.getMessage());
                return;
            }
            controller.loaded(result);
        });
    }

    /** The signal flags kept while inactive, to be handled on the next activation. */
    int pendingSignals() {
        return pendingSignals;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isDisposed() {
        return disposed;
    }

    /** Releases the tab; later signals and activations are ignored. */
    public void dispose() {
        if (!disposed) {
            loader.cancel();
        }
        if (listened != null) {
            changes.detach(listened);
            listened = null;
        }
        disposed = true;
        controller.suspended = true;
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
