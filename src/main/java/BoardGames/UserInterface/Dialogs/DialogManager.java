package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.BaseApplication;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Desktop.PlacementHandler;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowPlacement;

import BoardGames.UserInterface.BoardGameApplication;

import java.nio.file.Path;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the program keeps for each of its dialogs between runs: where its window was placed (in
 * the {@link PlacementStore}) and its own small preferences, such as the share of a split pane,
 * kept under the dialog's id in a properties file in the program's folder. One manager a dialog
 * id; {@link #closeAll()} forgets them when the application ends.
 */
public final class DialogManager {

    /** The file the dialogs' preferences share. */
    static final String FILE_NAME = "dialog-preferences.properties";

    /** Guards the file; every manager reads and writes it whole. */
    private static final Object LOCK = new Object();

    private static final Map<String, DialogManager> MANAGERS = new ConcurrentHashMap<>();

    private final BoardGameApplication application;
    private final String dialogId;
    private final Path file;

    private DialogManager(final BoardGameApplication application, final String dialogId, final Path file) {
        this.application = application;
        this.dialogId = dialogId;
        this.file = file;
    }

    /** The manager of the dialog with this id. */
    /** The placement store of the window with this id (see {@link PlacementStore#forKey}). */
    public static PlacementStore placementFor(final BoardGameApplication application, final String windowId) {
        return PlacementStore.forKey(application, windowId);
    }

    public static DialogManager forDialog(final BoardGameApplication application, final String dialogId) {
        Objects.requireNonNull(application, "application");
        Objects.requireNonNull(dialogId, "dialogId");
        return MANAGERS.computeIfAbsent(dialogId,
                id -> new DialogManager(application, id, BaseApplication.homeFolder().resolve(FILE_NAME)));
    }

    /** The same as {@link #forDialog}. */
    public static DialogManager get(final BoardGameApplication application, final String dialogId) {
        return forDialog(application, dialogId);
    }

    /** The same as {@link #forDialog}, for a dialog known by its name. */
    public static DialogManager forName(final BoardGameApplication application, final String dialogName) {
        return forDialog(application, dialogName);
    }

    /** Forgets every dialog's manager; the next use reads the saved values again. */
    public static void closeAll() {
        MANAGERS.clear();
    }

    /** The dialog's id. */
    public String dialogId() {
        return dialogId;
    }

    /** The dialog's saved preferences, as they are now. */
    public DialogPreferences preferences() {
        final String prefix = dialogId + ".";
        final Map<String, String> values = new java.util.HashMap<>();
        for (final Map.Entry<Object, Object> entry : PlacementStore.readProperties(file, LOCK).entrySet()) {
            final String key = entry.getKey().toString();
            if (key.startsWith(prefix)) values.put(key.substring(prefix.length()), entry.getValue().toString());
        }
        return new DialogPreferences(values);
    }

    /** Saves a whole-number preference of the dialog; the other preferences are kept. */
    public void putInt(final String key, final int value) {
        Objects.requireNonNull(key, "key");
        PlacementStore.putProperty(file, LOCK, dialogId + "." + key, Integer.toString(value), "Dialog preferences");
    }

    /** The handler that places the dialog's window, once registered. */
    private volatile PlacementHandler placementHandler;

    /** Registers the handler that places the dialog's window; a later one replaces it. */
    public void register(final PlacementHandler handler) {
        this.placementHandler = Objects.requireNonNull(handler, "handler");
    }

    /** The registered placement handler, or {@code null} when none was registered. */
    public PlacementHandler placementHandler() {
        return placementHandler;
    }

    /** Saves where the dialog's window was placed, for its next opening. */
    public void savePlacement(final WindowPlacement placement) {
        PlacementStore.forKey(application, dialogId).save(placement);
    }

    /** The bounds the dialog's window was last saved with; {@code null} when none were saved. */
    public Bounds savedBounds() {
        return PlacementStore.forKey(application, dialogId).load().placement()
                .map(placement -> new Bounds(placement.x(), placement.y(), placement.width(), placement.height()))
                .orElse(null);
    }

    /** One dialog's saved preferences, by key. */
    public record DialogPreferences(Map<String, String> values) {

        public DialogPreferences {
            values = Map.copyOf(values);
        }

        /** The whole number saved under the key; {@code null} when none or not a number. */
        public Integer getInt(final String key) {
            final String value = values.get(key);
            if (value == null) return null;
            try {
                return Integer.valueOf(value.trim());
            } catch (NumberFormatException unreadable) {
                return null;
            }
        }
    }
}
