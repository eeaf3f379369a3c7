/*
 * Lets the user manage the list of engine setups. It loads the setups from the engines file into
 * an insertion-ordered map, shows their ids in a virtual list, and offers add, edit, delete and
 * detect actions. Edits and detection run one at a time on a background runner, and their
 * completion callbacks merge the results into the map and refresh the list. Control states are
 * recomputed through fallbackOutcome after every change. On reload the list is written back, and
 * the chosen engine stored, only if neither the file nor the engine setting changed since the
 * dialog opened.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.ClickHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.StatusText;
import ApplicationFramework.UserInterface.Toolkit.Controls.Surface;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.Tone;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatcher;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ElementId;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import ApplicationFramework.errors.ErrorDescription;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.ControlStates;

import BoardGamesCore.Engine.EngineSetup;
import BoardGamesCore.Engine.GameDescriptor;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.GameLocation;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * The dialog's result is TRUE after a successful save through finish, FALSE from getResult once
 * finishDialog has run, and otherwise null.
 */
public final class EngineListDialog extends GameDialog<Boolean> {

    static final String ENGINE_SETUP_ID = "engineSetup";

    static final int WIDTH = 680;
    static final int HEIGHT = 480;
    /**
     * These fixed English texts go only to DialogMessages.reportError; the status label shows
     * localized text instead.
     */
    static final String STALE_ENGINES_MESSAGE = "Engine setup kept the engine list another program changed and saved nothing";
    static final String SAVE_FAILED_MESSAGE = "Engine setup could not save the engine list";
    static final String DELETE_FAILED_MESSAGE = "Engine setup could not delete an engine's option files";
    static final String DETECTION_FAILED_MESSAGE = "Engine setup could not finish asking an engine";

    /**
     * Number of rows the virtual list shows at once.
     */
    private static final int ENGINE_PAGE_SIZE = 10;
    private final EngineSource engineSource;
    private final SingleTaskRunner taskRunner;
    private final Executor workers;
    /**
     * Set by captureListView; refreshList and the task runner both use it, so the surface must be
     * captured before either runs.
     */
    private UpdateBatcher listView;

    /**
     * Keyed by engine id; insertion order is the row order, and row indexes are mapped to ids by
     * copying keySet().
     */
    private final LinkedHashMap<String, EngineSetup> engines = new LinkedHashMap<>();

    private Path enginesFile;
    /**
     * Contents of the engines file as last read or written, or null if the file did not exist;
     * onReload compares it with the file on disk.
     */
    private byte[] savedFileBytes;
    /**
     * Engine setting read when the dialog opened; a different value at save time blocks the save.
     */
    private String savedEngineId;
    private String selectedEngineId;
    /**
     * Starts at 1 in buildContent and grows by one on each refresh, so every list snapshot carries
     * a new version.
     */
    private long listVersion;
    /**
     * Set by finishDialog so that getResult reports FALSE.
     */
    private boolean finished;
    /**
     * Once set, it stays set: onReload returns without saving, and fallbackOutcome keeps passing
     * false with the stale label to showOrDismiss.
     */
    private boolean engineListStale;

    private ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualList engineList;
    private ApplicationFramework.UserInterface.Toolkit.Controls.Button addButton;
    private ApplicationFramework.UserInterface.Toolkit.Controls.Button editButton;
    private ApplicationFramework.UserInterface.Toolkit.Controls.Button deleteButton;
    private ApplicationFramework.UserInterface.Toolkit.Controls.Button detectButton;

    private StatusText statusLabel;

    public EngineListDialog(BoardGameApplication application) {
        this(application, new DefaultEngineSource(application), ApplicationFramework.UserInterface.Workers.BACKGROUND);
    }

    /**
     * The same executor feeds the SingleTaskRunner and each EngineSetupDialog opened from here.
     */
    EngineListDialog(BoardGameApplication application, EngineSource engines, Executor workers) {
        super(application, ENGINE_SETUP_ID, application.localization.ENGINE_SETUP);
        this.engineSource = Objects.requireNonNull(engines, "engines");
        this.workers = Objects.requireNonNull(workers, "workers");
        this.taskRunner = new SingleTaskRunner(workers);
    }

    @Override
    protected List<ApplicationFramework.UserInterface.Toolkit.Controls.Control> buildContent() {
        BoardGameLocalization __ = application.localization;

        // The file bytes and the engine setting are captured before any edit, so that onReload can
        // tell whether another program changed either one.
        enginesFile = application.location.getEnginesFile();
        savedFileBytes = readFileOrNull(enginesFile);
        savedEngineId = application.settings.ENGINE.get();

        // Entries without an id or a path are skipped.
        for (EngineSetup setup : engineSource.loadEngines(enginesFile)) {
            String engineId = setup.getId();
            if (engineId != null && !engineId.isBlank() && setup.getPath() != null) {
                // With a duplicate id, the later setup replaces the value but keeps the first
                // entry's row position.
                engines.put(engineId, setup);
            }
        }
        // The saved engine is preselected only if it survived loading; otherwise nothing is
        // selected.
        selectedEngineId = engines.containsKey(savedEngineId) ? savedEngineId : null;

        String filterHint = getAccessibleLabel();
        // The version is set before the first snapshot, so the initial list carries version 1.
        listVersion = 1;
        EngineListState listState = snapshotList();
        ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualListBuilder listBuilder =
                ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualList.builder(
                        elementId("list"),
                        filterHint,
                        listState
                );
        listBuilder.visibleRows(ENGINE_PAGE_SIZE);
        // The index is -1 when nothing is selected, and then no initial selection is passed to the
        // builder.
        int selectedRow = getSelectedIndex();
        if (selectedRow >= 0) {
            listBuilder.selectedIndex((long) selectedRow);
        }
        listBuilder.onSelect(this::onEngineSelected);
        engineList = listBuilder.build();

        addButton = createButton("add", __.ADD_ENGINE_SETUP.get(), this::onAddEngine);
        editButton = createButton("edit", __.EDIT_ENGINE_SETUP.get(), this::onEditEngine);
        deleteButton = createButton("delete", __.DELETE_ENGINE_SETUP.get(), this::onDeleteEngine);
        detectButton = createButton("detect", __.DETECT_INSTALLED_ENGINES.get(), this::onDetectEngines);
        ButtonRow buttons = ButtonRow.of(List.of(addButton, editButton, deleteButton, detectButton))
                .build();

        ElementId statusHandle = elementId("status.text");
        TextStyle statusStyle = new TextStyle(true, Tone.PLAIN);
        statusLabel = StatusText.builder(statusHandle, filterHint, StyledText.plain(""))
                .style(statusStyle)
                .build();

        return List.of(engineList, buttons, statusLabel);
    }

    @Override
    protected Size getDialogSize() {
        return Size.of(WIDTH, HEIGHT);
    }

    @Override
    protected void captureListView(Surface surface) {
        listView = surface.updateBatcher();
    }

    @Override
    protected void finishDialog() {
        finished = true;
        // Control states are updated before release, because fallbackOutcome still applies a label
        // to engineList.
        fallbackOutcome();
        engineList.release();
    }

    // Saves the engine list, unless another program changed the file or the chosen engine
    // since the dialog opened.
    @Override
    protected void onReload() {
        // Returns while the list is stale or a task is running; since finish is not reached, the
        // dialog stays open.
        if (engineListStale || taskRunner.hasTask()) {
            return;
        }
        BoardGameLocalization __ = application.localization;
        String errorTitle = __.ERROR_UNABLE_TO_SAVE_ENGINE_SETUP.get();
        try {
            byte[] currentFile = readFileOrNull(enginesFile);
            String currentEngineId = application.settings.ENGINE.get();
            // Arrays.equals counts two nulls as equal, so a file that was missing at opening and
            // is still missing counts as unchanged.
            if (Arrays.equals(currentFile, savedFileBytes) &&
                    Objects.equals(currentEngineId, savedEngineId)) {
                List<EngineSetup> serialized = List.copyOf(engines.values());
                writeEngines(enginesFile, serialized);
                // Re-reads the file so that savedFileBytes matches what was just written.
                savedFileBytes = readFileOrNull(enginesFile);
                String engineId = selectedEngineId;
                if (engineId == null) {
                    // Nothing selected: fall back to the first engine the catalog returns.
                    engineId = chooseDefaultEngine(serialized);
                }
                // If nothing is selected and no listed engine is supported, the engine setting is
                // left as it was.
                if (engineId != null) {
                    application.settings.ENGINE.set(engineId);
                }
            } else {
                DialogMessages.reportError(
                        application,
                        STALE_ENGINES_MESSAGE,
                        null
                );
                engineListStale = true;
                showOrDismiss(false, __.DIALOG_DISABLED_ENGINES_STALE.get());
                showStatus(errorTitle);
                return;
            }
        } catch (IOException | RuntimeException error) {
            DialogMessages.reportError(
                    application,
                    SAVE_FAILED_MESSAGE,
                    error
            );
            showStatus(describeError(errorTitle, error));
            return;
        }
        // Reached only after a successful write.
        finish(Boolean.TRUE);
    }

    @Override
    protected Boolean getResult() {
        return finished ? Boolean.FALSE : null;
    }

    @Override
    protected boolean onCancel() {
        // Cancels any running task first, so later completions such as storeEngine see the runner
        // as cancelled.
        taskRunner.cancel();
        return super.onCancel();
    }

    private void onEngineSelected(ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SelectionEvent event) {
        long index = event.index();
        // Maps a row to an id by position; for keys [a, b, c], index 1 selects b. Out-of-range
        // indexes are ignored.
        List<String> keys = List.copyOf(engines.keySet());
        if (index < 0 || index >= keys.size()) {
            return;
        }
        selectedEngineId = keys.get(Math.toIntExact(index));
        fallbackOutcome();
    }

    private void onAddEngine(ApplicationFramework.UserInterface.Toolkit.Controls.ClickEvent event) {
        openEngineEditor(null);
    }

    private void onEditEngine(ApplicationFramework.UserInterface.Toolkit.Controls.ClickEvent event) {
        EngineSetup original = getSelectedEngine();
        if (original != null) {
            openEngineEditor(original);
        }
    }

    /**
     * A null original means adding a new engine. Nothing opens while a task runs or when there is
     * no desktop window.
     */
    private void openEngineEditor(EngineSetup original) {
        if (taskRunner.hasTask()) {
            return;
        }
        DesktopWindow desktop = getDesktop();
        if (desktop == null) {
            return;
        }
        EngineSetupDialog dialog = new EngineSetupDialog(application, original, engineSource, workers);
        dialog.open(desktop, edited -> storeEngine(original, edited));
    }

    void storeEngine(EngineSetup original, EngineSetup edited) {
        // A null edit is dropped, and so is any edit arriving after the runner was cancelled.
        if (edited == null || taskRunner.isCancelled()) {
            return;
        }
        // The edited engine is listed once its check (the task) passed.
        runTask(new EditEngineTask(this, edited, original, engineSource));
    }

    /**
     * Removing the original and then putting the edit moves the entry to the end. With [a, b, c],
     * editing b under the same id gives [a, c, b], and renaming b to d gives [a, c, d].
     */
    private void listEngine(EngineSetup original, EngineSetup edited) {
        if (original != null) {
            engines.remove(original.getId());
        }
        String engineId = edited.getId();
        engines.put(engineId, edited);
        selectedEngineId = engineId;
        refreshList();
    }

    private void onDeleteEngine(ApplicationFramework.UserInterface.Toolkit.Controls.ClickEvent event) {
        EngineSetup selected = getSelectedEngine();
        if (selected == null || taskRunner.hasTask()) {
            return;
        }
        String engineId = selected.getId();
        GameLocation location = application.location;
        // The option and session files are deleted before the map entry; if either deletion fails,
        // the engine stays listed. The engines file itself changes only on reload.
        Path optionsFile = location.getOptionsFile(engineId);
        Path sessionFile = location.getSessionFile(engineId);
        try {
            Files.deleteIfExists(optionsFile);
            Files.deleteIfExists(sessionFile);
        } catch (IOException error) {
            DialogMessages.reportError(
                    application,
                    DELETE_FAILED_MESSAGE,
                    error
            );
            showStatus(
                    application.localization.ERROR_UNABLE_TO_DELETE_ENGINE_SETUP.get() +
                            "\n" +
                            ErrorDescription.of(error).summary().text()
            );
            return;
        }
        engines.remove(engineId);
        Set<String> remaining = engines.keySet();
        // Selection moves to the first remaining engine, or to null when the list is now empty.
        selectedEngineId = remaining.isEmpty() ? null : remaining.iterator().next();
        showEmptyStatus();
        refreshList();
    }

    private void onDetectEngines(ApplicationFramework.UserInterface.Toolkit.Controls.ClickEvent event) {
        if (taskRunner.hasTask()) {
            return;
        }
        Set<String> knownIds = engines.keySet();
        // A copy is taken so the background task does not read the live key set while the map
        // changes.
        Set<String> existingIds = new HashSet<>(knownIds);
        runTask(new DetectEnginesTask(this, existingIds, engineSource));
    }

    /**
     * Existing ids are never overwritten; only new ones are added, and the first of them becomes
     * selected. With existing {a} and detected [a, b, c], b and c are added and b is selected.
     */
    void onDetectionDone(DetectEnginesTask task, Throwable failure) {
        String firstDetectedId = null;
        for (EngineSetup detected : task.detectedEngines) {
            String engineId = detected.getId();
            if (engines.containsKey(engineId)) {
                continue;
            }
            engines.put(engineId, detected);
            if (firstDetectedId == null) {
                firstDetectedId = engineId;
            }
        }
        if (firstDetectedId != null) {
            selectedEngineId = firstDetectedId;
        }
        refreshList();

        BoardGameLocalization __ = application.localization;
        String title = __.DETECT_INSTALLED_ENGINES.get();
        List<String> messages = new ArrayList<>();
        // A failure of the run as a whole yields one warning; the loop below adds one warning per
        // engine that did not start. All of them are joined by newlines in the status.
        if (failure != null) {
            DialogMessages.reportError(
                    application,
                    DETECTION_FAILED_MESSAGE,
                    failure
            );
            String engineType = DialogMessages.cleanTitle(__.ADD_ENGINE_SETUP.get());
            String message = DialogMessages.formatMessage(
                    __.ENGINE_SETUP_DETECTION_FAILED.get(),
                    engineType
            );
            messages.add(BoardGames.UserInterface.analysis.WarningDialogs.buildMessage(application, title, message));
        }
        // Every detected engine that could not be started is logged and named in the status.
        for (DetectionFailure notStarted : task.failures) {
            Throwable cause = notStarted.getCause();
            DialogMessages.reportError(
                    application,
                    DETECTION_FAILED_MESSAGE,
                    cause
            );
            String engineName = notStarted.getEngineName();
            String message = DialogMessages.formatMessage(
                    __.ENGINE_SETUP_DETECTED_NOT_STARTED.get(),
                    engineName
            );
            messages.add(BoardGames.UserInterface.analysis.WarningDialogs.buildMessage(application, title, message));
        }
        showProblems(messages);
    }

    /**
     * On success the edited engine enters the list; on failure it is not listed, the failure is
     * logged, and a warning naming its id is shown.
     */
    void onEditDone(EditEngineTask task, Throwable failure) {
        List<String> messages = new ArrayList<>();
        if (failure == null) {
            listEngine(task.original, task.engine);
        } else {
            DialogMessages.reportError(
                    application,
                    DETECTION_FAILED_MESSAGE,
                    failure
            );
            BoardGameLocalization __ = application.localization;
            // The title names the action that failed: adding or editing.
            String title = (task.adding ? __.ADD_ENGINE_SETUP : __.EDIT_ENGINE_SETUP).get();
            String engineName = task.engine.getId();
            String message = DialogMessages.formatMessage(
                    __.ENGINE_SETUP_NOT_STARTED.get(),
                    engineName
            );
            messages.add(BoardGames.UserInterface.analysis.WarningDialogs.buildMessage(application, title, message));
        }
        showProblems(messages);
    }

    private void runTask(TaskCallback task) {
        // Shows the running notice, starts the task, and then recomputes control states from the
        // runner's new state.
        showStatus(application.localization.DETECT_INSTALLED_ENGINES_RUNNING.get());
        taskRunner.start(task, listView);
        fallbackOutcome();
    }

    private void showProblems(List<String> messages) {
        // With no messages, the status is cleared back to plain tone.
        if (messages.isEmpty()) {
            showEmptyStatus();
        } else {
            showStatus(String.join("\n", messages));
        }
        fallbackOutcome();
    }

    /**
     * While a task runs, every control is disabled under the working label. Edit and delete also
     * require a selected engine that is still in the map. showOrDismiss receives false while a
     * task runs or the list is stale, and the stale label takes precedence.
     */
    private void fallbackOutcome() {
        boolean taskDone = !taskRunner.hasTask();
        boolean listed = getSelectedEngine() != null;
        BoardGameLocalization __ = application.localization;
        String busy = taskDone ? "" : __.DIALOG_DISABLED_ENGINES_WORKING.get();
        ControlStates.applyLabel(engineList, taskDone, busy);
        ControlStates.applyLabel(addButton, taskDone, busy);
        String select = taskDone ? __.DIALOG_DISABLED_SELECT_ENGINE.get() : busy;
        ControlStates.applyLabel(editButton, taskDone && listed, select);
        ControlStates.applyLabel(deleteButton, taskDone && listed, select);
        ControlStates.applyLabel(detectButton, taskDone, busy);
        String stale = engineListStale ? __.DIALOG_DISABLED_ENGINES_STALE.get() : busy;
        showOrDismiss(taskDone && !engineListStale, stale);
    }

    private void refreshList() {
        // Incremented before taking the snapshot, so each setItems call gets a higher version than
        // the last.
        listVersion++;
        EngineListState state = snapshotList();
        // Items and selection are applied in one batch and committed together.
        UpdateBatch view = listView.begin();
        engineList.setItems(view, state);
        int selectedRow = getSelectedIndex();
        if (selectedRow >= 0) {
            engineList.select(view, selectedRow);
        }
        view.commit();
        fallbackOutcome();
    }

    private EngineListState snapshotList() {
        List<String> ids = List.copyOf(engines.keySet());
        return new EngineListState(listVersion, ids);
    }

    private EngineSetup getSelectedEngine() {
        // Returns null when nothing is selected or when the selected id is no longer in the map.
        return selectedEngineId == null ? null : engines.get(selectedEngineId);
    }

    private int getSelectedIndex() {
        if (selectedEngineId == null) {
            return -1;
        }
        // The index is the id's position in insertion order, or -1 if the id is absent.
        return List.copyOf(engines.keySet()).indexOf(selectedEngineId);
    }

    private String chooseDefaultEngine(List<EngineSetup> engines) {
        // Takes the first entry of the application's list of supported engines, or null if that
        // list is empty.
        List<GameDescriptor> ranked = application.engines.findSupported(engines);
        return ranked.isEmpty() ? null : ranked.getFirst().getId();
    }

    private void showStatus(String message) {
        StyledText text = StyledText.plain(message);
        statusLabel.setText(text);
        statusLabel.setLabel(message);
        // Every message shown through here uses the alert tone, including the notice that a task
        // is running.
        statusLabel.setTone(Tone.ALERT);
    }

    private void showEmptyStatus() {
        String hint = getAccessibleLabel();
        StyledText text = StyledText.plain("");
        statusLabel.setText(text);
        statusLabel.setLabel(hint);
        statusLabel.setTone(Tone.PLAIN);
    }

    private ApplicationFramework.UserInterface.Toolkit.Controls.Button createButton(String role, String label, ClickHandler onClick) {
        ButtonBuilder builder = ApplicationFramework.UserInterface.Toolkit.Controls.Button.builder(elementId(role));
        builder.label(label);
        builder.onClick(onClick);
        return builder.build();
    }

    /**
     * Falls back to the exception's class name when its message is null or blank; for example, a
     * message-less NullPointerException with prefix "Save failed" gives "Save
     * failed\nNullPointerException".
     */
    static String describeError(String prefix, Throwable error) {
        String message = error.getLocalizedMessage();
        if (message == null || message.isBlank()) {
            message = error.getClass().getSimpleName();
        }
        return prefix + "\n" + message;
    }

    private static byte[] readFileOrNull(Path file) {
        try {
            // A missing file gives null, while an empty file gives a zero-length array, so the two
            // never compare equal.
            if (!Files.exists(file)) {
                return null;
            }
            return Files.readAllBytes(file);
        } catch (IOException error) {
            // The IOException is wrapped so that callers receive a RuntimeException, which
            // onReload catches.
            throw new UncheckedIOException(error);
        }
    }

    private static void writeEngines(Path file, List<BoardGamesCore.Engine.EngineSetup> engines) throws IOException {
        Path absolute = file.toAbsolutePath();
        Path directory = absolute.getParent();
        Files.createDirectories(directory);
        // The temporary file is created beside the target so both are on one file system, which an
        // atomic move requires.
        Path temporary = Files.createTempFile(directory, ".engines-", ".tmp");
        try {
            try (BufferedWriter writer = Files.newBufferedWriter(temporary, StandardCharsets.UTF_8)) {
                for (BoardGamesCore.Engine.EngineSetup engine : engines) {
                    // Each engine becomes one line of the form "id = path[options]"; for example,
                    // id x, path /e/x and options o give "x = /e/x[o]".
                    writer.write(engine.getId() +
                            " = " +
                            engine.getPath() +
                            "[" +
                            engine.getOptions() +
                            "]");
                    writer.newLine();
                }
            }
            moveFile(temporary, absolute);
        } finally {
            // After a successful move the temporary file is gone and this does nothing; after a
            // failure it removes the leftover file.
            Files.deleteIfExists(temporary);
        }
    }

    private static void moveFile(Path source, Path target) throws IOException {
        try {
            Files.move(source, target,
                    StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        } catch (AtomicMoveNotSupportedException error) {
            // Falls back to a plain replacing move when the file system cannot move atomically.
            Files.move(source, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
