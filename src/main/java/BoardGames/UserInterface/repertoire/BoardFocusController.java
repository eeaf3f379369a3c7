package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlWindow;
import ApplicationFramework.UserInterface.Toolkit.Controls.FocusEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;
import ApplicationFramework.UserInterface.Toolkit.Controls.FocusRequest;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.RequestResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopHandler;

import BoardGames.UserInterface.Components.ClockPanel;
import BoardGames.UserInterface.Components.BoardPanel;
import BoardGames.UserInterface.Components.EvaluationsFactory;
import BoardGames.UserInterface.Components.MoveListController;
import BoardGames.UserInterface.Components.MoveListPresenter;
import BoardGames.UserInterface.Components.PlayAnalyseController;
import BoardGames.UserInterface.Components.PositionPage;

import BoardGames.UserInterface.Components.board.ApplyOutcome;
import BoardGames.UserInterface.Components.board.BoardComponent;
import BoardGames.UserInterface.Components.board.BoardModel;
import BoardGames.UserInterface.Components.board.BoardPanelDriver;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

/**
 * Focus- и board-host-машинерия board-UI {@link BoardShell shell'а}:
 * контроллер ходов ({@link BoardComponent}), board view ({@link BoardPanelDriver}),
 * панель списка ходов ({@link MoveListController}), board-хост
 * ({@link PlayAnalyseController}) и запрос клавиатурного фокуса доски —
 * {@link #focusBoard}.
 *
 * <p>Все поля пишутся и читаются под {@link BoardShell#lock}.
 */
final class BoardFocusController {

    /**
     * Семантический id панели списка ходов.
     */
    static final String SHELL_MOVES_ID = "shell.moves";

    /**
     * Префикс сообщения о неудавшемся board-фокусе; дополняется исходом.
     */
    static final String FOCUS_FAILURE_MESSAGE = "The board did not take keyboard focus: ";

    /** Владелец: application, feed, error-sink и защёлка {@link BoardShell#lock}. */
    private final BoardShell shell;

    /** Контроллер ходов; {@code null} до {@link #createFocusTarget}. */
    private BoardComponent movesView;
    /** Публикуемый board view; {@code null} до {@link #createBoardFocus}. */
    private BoardPanelDriver boardFocus;
    /** Панель списка ходов ({@code shell.moves}); {@code null} до {@link #createMovesPanel}. */
    private MoveListController movesPanel;
    /**
     * Окно, в котором запрашивается фокус доски ({@link #focusBoard});
     * {@code null} — цели нет.
     */
    private ControlWindow liveSurface;

    /**
     * Незавершённый запрос фокуса; при новом запросе завершается как
     * {@code SUPERSEDED} ({@link #focusBoardWith}). {@code null} — запроса нет.
     */
    private CompletableFuture<ApplyOutcome> pendingFocus;

    /** Board-хост; {@code null} до {@link #startBoardHost}. */
    private PlayAnalyseController boardHost;

    /**
     * @param shell владелец; поля здесь публикуются под {@link BoardShell#lock}.
     */
    BoardFocusController(BoardShell shell) {
        this.shell = shell;
    }

    // ===================================================================
    //  Создание board views и хостов
    // ===================================================================

    /**
     * Создаёт контроллер ходов ({@link BoardComponent}), подключает его и
     * возвращает его модель.
     */
    BoardModel createFocusTarget() {
        // movesView is published before attach(), so getMovesView can return a view whose attach
        // has not run. If attach throws, the field stays set.
        BoardComponent view = BoardComponent.create(shell.application);
        synchronized (shell.lock) {
            movesView = view;
        }
        view.attach();
        return view.getPresenter();
    }

    /**
     * Создаёт {@link BoardPanelDriver} для модели с ключом
     * {@link ShellKeys#mainBoardKey}.
     */
    BoardPanelDriver createBoardFocus(BoardModel model) {
        BoardViewListener listener = new BoardViewListener(shell);
        BoardPanelDriver focus = BoardPanelDriver.create(ShellKeys.mainBoardKey, model, listener);
        synchronized (shell.lock) {
            boardFocus = focus;
        }
        return focus;
    }

    /**
     * Задаёт окно, в котором {@link #focusBoard} запрашивает фокус.
     */
    void setActiveView(ControlWindow view) {
        synchronized (shell.lock) {
            liveSurface = view;
        }
    }

    /**
     * Создаёт board-хост ({@link PlayAnalyseController}) и раскладывает его
     * страницы и часы.
     */
    void startBoardHost() {
        DesktopInitializer listener = new DesktopInitializer(shell);
        PlayAnalyseController host = PlayAnalyseController.create(shell.application, shell.feed, listener);
        // При сбое раскладки панель страниц уведомляется, ошибка пробрасывается дальше.
        BoardPanel panel = host.getPages();
        try {
            PositionPage page = (PositionPage) shell.feed.layoutOf(panel);
            BoardPanel clocks = host.getClocks();
            host.setOpening(page, (ClockPanel) shell.feed.layoutOf(clocks));
        } catch (RuntimeException | Error e) {
            panel.onRefresh();
            throw e;
        }
        synchronized (shell.lock) {
            boardHost = host;
        }
    }

    /**
     * Создаёт панель списка ходов ({@link MoveListController}) поверх
     * {@link MoveListPresenter}. Без источника ходов в приложении ничего не делает.
     */
    void createMovesPanel() {
        // Only the presence of movesSource is checked; the source object itself is built from
        // application and feed.
        if (shell.application.session == null) {
            return;
        }
        MoveListPresenter source = new MoveListPresenter(shell.application, shell.feed);
        ApplicationFramework.UserInterface.Toolkit.Core.Semantics.Scope key = ApplicationFramework.UserInterface.Toolkit.Core.Semantics.Scope.of(SHELL_MOVES_ID);
        // A localization that is not a BoardGameLocalization throws ClassCastException here, and
        // movesPanel stays unset.
        BoardGameLocalization localization = shell.application.localization;
        MoveListController panel = MoveListController.create(key, source, shell.feed, localization);
        // The layout result is not used; the call is made only for its effect on the panel.
        shell.feed.layoutOf(panel);
        synchronized (shell.lock) {
            movesPanel = panel;
        }
    }

    /**
     * Передаёт запрос фокуса board view; ошибки уходят в error-sink.
     */
    void requestFocus(FocusEvent req) {
        BoardPanelDriver view;
        synchronized (shell.lock) {
            view = boardFocus;
        }
        if (view == null) {
            return;
        }
        // Errors as well as runtime exceptions go to the error sink and are not rethrown to the
        // caller.
        try {
            view.requestFocus(req);
        } catch (RuntimeException | Error e) {
            shell.failures.reportFailure(e);
        }
    }

    /**
     * Сбрасывает линию движка board-хоста, если он есть.
     */
    void refreshBoardHost() {
        PlayAnalyseController host;
        synchronized (shell.lock) {
            host = boardHost;
        }
        if (host != null) {
            host.clearEngineLine();
        }
    }

    // ===================================================================
    //  Запрос фокуса доски
    // ===================================================================

    /**
     * Запрашивает клавиатурный фокус для доски по умолчанию.
     */
    CompletionStage<ApplyOutcome> focusBoard() {
        return focusBoardWith(new filterRow(shell));
    }

    /**
     * Запрашивает клавиатурный фокус для цели, которую даёт {@code target}.
     * Предыдущий незавершённый запрос завершается как
     * {@link ApplyOutcome#SUPERSEDED}; без готового окна исход —
     * {@link ApplyOutcome#NO_TARGET}.
     */
    CompletionStage<ApplyOutcome> focusBoardWith(TargetProvider target) {
        // A null target throws before any state changes, so the pending request is left untouched.
        TargetProvider resolved = Objects.requireNonNull(target, "target");
        CompletableFuture<ApplyOutcome> future = new CompletableFuture<>();
        ControlWindow view;
        CompletableFuture<ApplyOutcome> pend;
        // Both the window check and the swap of pendingFocus happen in one locked step. With no
        // ready window, the current pending request is neither replaced nor superseded.
        synchronized (shell.lock) {
            view = activeViewIfReady();
            pend = view == null ? null : pendingFocus;
            if (view != null) {
                pendingFocus = future;
            }
        }
        // The superseded future is completed outside the lock, so its dependents and the error
        // sink do not run under shell.lock.
        if (pend != null) {
            complete(pend, ApplyOutcome.SUPERSEDED, null);
        }
        // Callers get a stage they cannot complete or cancel, so only this class decides the
        // outcome.
        CompletionStage<ApplyOutcome> stage = future.minimalCompletionStage();
        if (view == null) {
            complete(future, ApplyOutcome.NO_TARGET, null);
            return stage;
        }
        try {
            focusOn(view, future, resolved);
        } catch (RuntimeException e) {
            complete(future, ApplyOutcome.NO_TARGET, e);
        }
        return stage;
    }

    /**
     * Окно для запроса фокуса или {@code null}, если его нет или оно
     * не активно. Вызывается под {@link BoardShell#lock}.
     */
    private ControlWindow activeViewIfReady() {
        // This runs under shell.lock, so view.state() is queried while the lock is held.
        ControlWindow view = liveSurface;
        if (view == null) {
            return null;
        }
        if (!view.state().isActive()) {
            return null;
        }
        return view;
    }

    /**
     * Отправляет запрос фокуса для цели провайдера; заблокированное окно
     * даёт {@link ApplyOutcome#DECLINED}.
     */
    private void focusOn(ControlWindow view,
            CompletableFuture<ApplyOutcome> future, TargetProvider target) {
        if (view.inputState().isBlocked()) {
            complete(future, ApplyOutcome.DECLINED, null);
            return;
        }
        Control t;
        try {
            // An exception from the provider counts as NO_TARGET and is reported with its cause.
            t = target.getTarget();
        } catch (RuntimeException e) {
            complete(future, ApplyOutcome.NO_TARGET, e);
            return;
        }
        if (t == null) {
            complete(future, ApplyOutcome.NO_TARGET, null);
            return;
        }
        try {
            // Failures in semanticNode or submit are also mapped to NO_TARGET.
            SemanticNode k = t.semanticNode();
            view.submit(new FocusRequest(k)).completion()
                    .whenComplete(new contextMenu(shell, future));
        } catch (RuntimeException e) {
            complete(future, ApplyOutcome.NO_TARGET, e);
        }
    }

    /**
     * Переводит результат запроса в исход: успех — {@code APPLIED},
     * иначе или при ошибке — {@code NO_TARGET}.
     */
    void completeFrom(CompletableFuture<ApplyOutcome> future,
            RequestResult result, Throwable failure) {
        // A failure takes precedence, and result is read only when failure is null.
        if (failure != null) {
            complete(future, ApplyOutcome.NO_TARGET, failure);
            return;
        }
        complete(future,
                result.response().status().isSuccess()
                        ? ApplyOutcome.APPLIED
                        : ApplyOutcome.NO_TARGET,
                null);
    }

    /**
     * Завершает запрос исходом и снимает его как незавершённый.
     * Неудачный исход или ошибка сообщаются в error-sink.
     */
    private void complete(CompletableFuture<ApplyOutcome> future,
            ApplyOutcome outcome, Throwable failure) {
        synchronized (this.shell.lock) {
            // Clear this only if it is still this future. A late completion of a superseded
            // request must not drop a newer one.
            if (pendingFocus == future) {
                pendingFocus = null;
            }
        }
        // If the future was already completed, it returns silently unless there is a failure. A
        // failure is still reported, with the outcome passed here rather than the one the future
        // holds.
        if (!future.complete(outcome) && failure == null) {
            return;
        }
        // Принятый и вытесненный исходы без ошибки не сообщаются.
        boolean accepted = outcome.isAccepted();
        boolean superseded = outcome == ApplyOutcome.SUPERSEDED;
        if (failure == null && (accepted || superseded)) {
            return;
        }
        // The message is the prefix followed by the outcome's string form.
        String message = FOCUS_FAILURE_MESSAGE + outcome;
        this.shell.failures.reportFailure(message, failure);
    }

    /**
     * Снимает окно фокуса; незавершённый запрос завершается как
     * {@link ApplyOutcome#NO_TARGET}.
     */
    void cancelFocus() {
        CompletableFuture<ApplyOutcome> f;
        // The window and the pending request are cleared in one locked step, so no new request can
        // attach to the old window. Completion then happens outside the lock.
        synchronized (shell.lock) {
            liveSurface = null;
            f = pendingFocus;
            pendingFocus = null;
        }
        if (f != null) {
            complete(f, ApplyOutcome.NO_TARGET, null);
        }
    }

    // ===================================================================
    //  Геттеры (всё под shell.lock)
    // ===================================================================

    /**
     * Под {@link BoardShell#lock}; {@code null} до {@link #createFocusTarget}.
     */
    BoardComponent getMovesView() {
        synchronized (shell.lock) {
            return movesView;
        }
    }

    /**
     * Новый desktop-обработчик shell'а.
     */
    DesktopHandler createFocusHandler() {
        // Every call returns a new handler; none is cached.
        return new pendingFiles(shell);
    }

    /**
     * Дополняет тему панелью списка ходов и, при наличии board-хоста,
     * оценками.
     */
    Theme decorate(Theme base) {
        Theme result = Objects.requireNonNull(base, "base");
        MoveListController panel;
        PlayAnalyseController host;
        // Both fields are read in one locked step. Decoration then runs outside the lock, panel
        // theme first and evaluations second.
        synchronized (shell.lock) {
            panel = movesPanel;
            host = boardHost;
        }
        if (panel != null) {
            result = panel.applyTheme(result);
        }
        // The host is only tested for presence; the evaluations themselves do not use it.
        if (host != null) {
            result = EvaluationsFactory.addEvaluations(result);
        }
        return result;
    }

    /** Под {@link BoardShell#lock}; {@code null} до {@link #startBoardHost}. */
    PlayAnalyseController getBoardHost() {
        synchronized (shell.lock) {
            return boardHost;
        }
    }

    /** Под {@link BoardShell#lock}; {@code null} до {@link #createMovesPanel}. */
    MoveListController getMovesPanel() {
        synchronized (shell.lock) {
            return movesPanel;
        }
    }

    /** Под {@link BoardShell#lock}; {@code null} до {@link #createBoardFocus}. */
    BoardPanelDriver getBoardFocus() {
        synchronized (shell.lock) {
            return boardFocus;
        }
    }

    /**
     * Сбрасывает board view; без него ничего не делает.
     */
    void resetBoardFocus() {
        BoardPanelDriver view;
        synchronized (shell.lock) {
            view = boardFocus;
        }
        if (view != null) {
            view.reset();
        }
    }

}
