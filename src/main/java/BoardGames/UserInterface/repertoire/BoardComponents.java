package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.Components.board.BoardPanelDriver;
import BoardGames.UserInterface.Components.ControlLayout;
import BoardGames.UserInterface.Components.GameSelectorModel;
import BoardGames.UserInterface.Components.PickerSettings;
import BoardGames.UserInterface.Components.StatusBarPresenter;
import BoardGames.UserInterface.Components.ToolbarStrip;
import BoardGames.UserInterface.commands.CommandCatalogue;

/**
 * Живые docked-виджеты board-UI {@link BoardShell shell'а}: каталог команд
 * сессии, board view, панель управления, селектор партии и status bar.
 *
 * <p>Этот класс их единственный владелец: создаёт, хранит под
 * {@link BoardShell#lock} и отдаёт под той же защёлкой.
 */
final class BoardComponents {

    /** Владелец-shell: application, feed, локализация, error-sink и защёлка {@link BoardShell#lock}. */
    private final BoardShell shell;

    /** Каталог команд сессии; {@code null} до {@link #openSession}. */
    private CommandCatalogue commands;
    /** Публикуемый board view; {@code null} до {@link #boardView}. */
    private BoardPanelDriver boardView;
    /** Публикуемая панель управления; {@code null} до {@link #controls}. */
    private ToolbarStrip toolbar;
    /** Публикуемый селектор партии; {@code null} до {@link #createPanel}. */
    private PickerSettings picker;
    /** Публикуемый status bar; {@code null} до {@link #createMenu}. */
    private StatusBarPresenter statusBar;

    /**
     * @param shell владелец; {@link BoardShell#lock} — единственная защёлка
     *              для всех живых полей этого класса.
     */
    BoardComponents(BoardShell shell) {
        this.shell = shell;
    }

    // ===================================================================
    //  Создание виджетов
    // ===================================================================

    /**
     * Создаёт каталог команд сессии. Без фрейма приложения ничего не делает.
     */
    void openSession() {
        if (shell.application.getDesktop() == null) {
            return;
        }
        // The catalogue is built outside the lock and only the assignment is locked, so
        // CommandCatalogue.create never runs while shell.lock is held. A second call replaces the
        // published catalogue, but widgets built earlier keep the old one.
        CommandCatalogue catalogue = CommandCatalogue.create(shell.application, shell.feed);
        synchronized (shell.lock) {
            commands = catalogue;
        }
    }

    /**
     * Создаёт {@link BoardPanelDriver} и регистрирует его в каталоге команд.
     * Ничего не делает, пока нет {@link #openSession каталога}.
     */
    void boardView() {
        CommandCatalogue catalogue;
        // This snapshot of commands is what the view is built and registered with, even if
        // openSession publishes a new catalogue meanwhile.
        synchronized (shell.lock) {
            catalogue = commands;
        }
        if (catalogue == null) {
            return;
        }
        // The one board of the window: the board view the focus controller built over the session's
        // board model (assemble), registered so that the board's commands act on it.
        BoardPanelDriver view = shell.focusController.getBoardFocus();
        if (view == null) {
            return;
        }
        // Layout and registration happen before publishing, so getBoardView never returns an
        // unregistered view. If layoutOf throws, the view is neither registered nor published.
        view.setView(shell.feed.layoutOf(view));
        catalogue.register(view);
        synchronized (shell.lock) {
            boardView = view;
        }
    }

    /**
     * Создаёт панель управления ({@link ToolbarStrip}). Ничего не делает,
     * пока нет {@link #openSession каталога} или если раскладка не загрузилась.
     */
    void controls() {
        CommandCatalogue catalogue;
        synchronized (shell.lock) {
            catalogue = commands;
        }
        if (catalogue == null) {
            return;
        }
        ToolbarStrip strip = new ToolbarStrip(shell.application, catalogue, shell.feed);
        // Unlike the other widgets, a layout failure here is reported and swallowed. The toolbar
        // field then keeps its previous value.
        ControlLayout layout = loadControls(strip);
        if (layout == null) {
            return;
        }
        // The strip is opened before it is published, so getControls never returns an unopened
        // strip.
        strip.open(layout);
        synchronized (shell.lock) {
            toolbar = strip;
        }
    }

    /**
     * Загружает раскладку панели управления. Ошибка загрузки уходит в
     * error-sink, результат тогда {@code null}.
     */
    private ControlLayout loadControls(ToolbarStrip strip) {
        try {
            // Only RuntimeException is caught; an Error from layoutOf propagates out of
            // controls().
            return (ControlLayout) shell.feed.layoutOf(strip);
        } catch (RuntimeException e) {
            shell.failures.reportFailure(e);
            return null;
        }
    }

    /**
     * Создаёт селектор партии ({@link PickerSettings}) поверх
     * {@link GameSelectorModel}. Ничего не делает, пока нет
     * {@link #openSession каталога}.
     */
    void createPanel() {
        CommandCatalogue catalogue;
        synchronized (shell.lock) {
            catalogue = commands;
        }
        if (catalogue == null) {
            return;
        }
        GameSelectorModel model = new GameSelectorModel(shell.application, catalogue);
        PickerSettings settings = new PickerSettings(model, shell.feed);
        // Layout failures are not caught here, and picker then keeps its previous value.
        settings.applyLayout(shell.feed.layoutOf(settings));
        synchronized (shell.lock) {
            picker = settings;
        }
    }

    /**
     * Создаёт status bar ({@link StatusBarPresenter}).
     */
    void createMenu() {
        // No catalogue is needed, so the status bar can exist before openSession.
        StatusBarPresenter presenter = new StatusBarPresenter(shell.application, shell.feed, shell.samplerSchedule);
        presenter.applyLayout(shell.feed.layoutOf(presenter));
        synchronized (shell.lock) {
            statusBar = presenter;
        }
    }

    /**
     * Сбрасывает status bar; без status bar'а ничего не делает.
     */
    void clearMenu() {
        // The presenter is read under the lock, but clear() runs outside it, on this snapshot.
        StatusBarPresenter presenter = getMenu();
        if (presenter != null) {
            presenter.clear();
        }
    }

    /** Передаёт выбор в status bar и перерисовывает панель управления, если они есть. */
    void selectMenu(int value) {
        // The status bar and the toolbar are read separately. Either may be missing, and each call
        // happens only for the one that exists.
        StatusBarPresenter presenter = getMenu();
        if (presenter != null) {
            presenter.setSelection(value);
        }
        ToolbarStrip strip = getControls();
        if (strip != null) {
            strip.requestRedraw();
        }
    }

    /**
     * Ставит текст status bar'а; без status bar'а ничего не делает.
     */
    void showTitle(String text) {
        StatusBarPresenter presenter = getMenu();
        if (presenter != null) {
            presenter.setText(text);
        }
    }

    /**
     * Ставит label status bar'а; без status bar'а ничего не делает.
     */
    void showHint(String text) {
        StatusBarPresenter presenter = getMenu();
        if (presenter != null) {
            presenter.setLabel(text);
        }
    }

    /**
     * Выводит строку в status bar; без status bar'а запись пропадает.
     */
    void updateStatus(int id, int depth, String info) {
        StatusBarPresenter presenter = getMenu();
        if (presenter != null) {
            presenter.showLine(id, depth, info);
        }
    }

    // ===================================================================
    //  Геттеры (всё под shell.lock)
    // ===================================================================

    /** Под {@link BoardShell#lock}; {@code null} до {@link #createMenu}. */
    StatusBarPresenter getMenu() {
        synchronized (shell.lock) {
            return statusBar;
        }
    }

    /** Под {@link BoardShell#lock}; {@code null} до {@link #openSession}. */
    CommandCatalogue getSession() {
        synchronized (shell.lock) {
            return commands;
        }
    }
    /** Под {@link BoardShell#lock}; {@code null} до {@link #boardView}. */
    BoardPanelDriver getBoardView() {
        synchronized (shell.lock) {
            return boardView;
        }
    }
    /** Под {@link BoardShell#lock}; {@code null} до {@link #createPanel}. */
    PickerSettings getPanel() {
        synchronized (shell.lock) {
            return picker;
        }
    }
    /** Под {@link BoardShell#lock}; {@code null} до {@link #controls}. */
    ToolbarStrip getControls() {
        synchronized (shell.lock) {
            return toolbar;
        }
    }
}
