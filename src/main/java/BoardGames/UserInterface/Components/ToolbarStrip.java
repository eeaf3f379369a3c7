/*
 * Builds and maintains the toolbar strip. The constructor resolves a control for every item of the
 * current mode's definition and collects the properties to listen to. createView turns the current
 * settings, localization, selection and command state into a ControlLayout, and refresh passes a
 * view that differs from the last one to update. The calls must come in order: open builds the
 * ToolbarState from the first view and subscribes the listeners, then show supplies the
 * ShownContext and applies any view parked by update in pendingView. Notifications only ask the
 * feed for an update; pictures are cached by PictureKey, read synchronously until shown and in the
 * background afterwards, with finished loads handed to onPicturesLoaded. onRefresh marks the strip
 * disposed and detaches every listener.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Commands.Command;
import ApplicationFramework.UserInterface.Commands.ViewProvider;
import ApplicationFramework.UserInterface.Threads;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlContainer;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlDescriptor;
import ApplicationFramework.UserInterface.Toolkit.Controls.Modifiers;
import ApplicationFramework.UserInterface.Toolkit.Controls.ShownContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticPath;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Text.MainMenuItems;
import BoardGames.UserInterface.Text.PropertySet;
import BoardGames.UserInterface.Themes.UiScale;
import BoardGames.UserInterface.commands.CommandCatalogue;
import BoardGames.UserInterface.commands.EnabledListener;
import BoardGames.UserInterface.commands.MenuCommands;

import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;
import CommonLibrary.Properties.Values.StringProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class ToolbarStrip implements ViewProvider, ControlContainer,
        BoardPanel, EnabledListener, PropertyListener {

    /* <========================================= PUBLIC DATA ==================================================> */

    public static final String TOOLBAR_ID = "shell.toolbarStrip";

    /* <========================================== CONSTANTS ===================================================> */

    static final String GAME_ORGANIZER_TOOLBAR_ID = "boardGames.toolbar.gameOrganizer";
    /**
     * Final segment of semanticKey(), appended under the toolbar path.
     */
    private static final String CHANGE_APPEARANCE_ID = "change-appearance";
    /**
     * Logged as a warning when a reload fails and the earlier pictures are kept.
     */
    private static final String TOOLBAR_PICTURES_ERROR =
            "The toolbar kept its pictures: the toolbar set could not be read";

    /* <======================================== INSTANCE FIELDS ===============================================> */

    private final BoardGameApplication application;

    /**
     * Every redraw or rebuild request goes through feed.requestUpdate(this).
     */
    private final FailureReporter feed;
    /**
     * Taken from the application: newGameCommand drives the game-organizer control, and both
     * newGameCommand and annotationCommand notify this strip.
     */
    private final MenuCommands commandManager;

    /**
     * pickControl chooses between these two: the default control runs newGameCommand and the
     * alternate control runs gameListCommand.
     */
    private final Control defaultControl;
    private final Control alternateControl;

    /**
     * The game-organizer control: controlFor returns it for the gameOrganizer item instead of
     * asking the catalogue.
     */
    private final Control toolbarControl;
    /**
     * Maps each item id to its PropertySet of texts, used both for labels and for collecting
     * listeners.
     */
    private final UnitProvider pictureResolver;

    /**
     * Both lists are built once at construction as unmodifiable copies and are never replaced.
     */
    private final List<ItemSpec> items;
    private final List<Property> listeners;

    private final PictureSource pictureSource;
    private final Executor executor;

    /**
     * The cached picture set and the key it was read for; they are only set together, on a
     * successful load.
     */
    private ToolbarImages pictures;
    private PictureKey picturesKey;

    // The key whose load is in flight.
    private PictureKey pendingPicturesKey;

    // Chooses the items' alternate texts where they have them.
    private boolean labelsHidden;

    // Set once the toolbar is disposed; later notifications are ignored.
    private boolean disposed;

    // The control tree that is really shown, and the state that feeds its changing parts. Both are null
    // until the toolbar is opened.
    private ToolbarState opened;
    private ControlLayout openedView;

    // The game-organizer control's current state and label, remembered so that an unchanged layout skips
    // its update.
    private boolean checked;
    private String label;

    // A view that arrived before the toolbar was shown.
    private ControlLayout pendingView;

    // The shown context, through which the pictures are loaded and the state applied.
    private ShownContext shownContext;

    /* <===================================== CONSTRUCTORS & CLONING ===========================================> */

    // The items are built for the mode set at construction.
    public ToolbarStrip(BoardGameApplication application,
                        CommandCatalogue catalogue, FailureReporter feed) {
        // Uses the default picture source and the background executor.
        this(application, catalogue, feed, PictureSources.DEFAULT,
                Threads.BACKGROUND);
    }

    ToolbarStrip(BoardGameApplication application, CommandCatalogue catalogue, FailureReporter feed,
                 PictureSource pictureSource, Executor executor) {

        this.application = Objects.requireNonNull(application, "application");
        this.feed = Objects.requireNonNull(feed, "feed");
        this.pictureSource = Objects.requireNonNull(pictureSource, "source");
        this.executor = Objects.requireNonNull(executor, "reader");

        var finalCatalogue = Objects.requireNonNull(catalogue, "catalogue");
        commandManager = Objects.requireNonNull(application.commandManager, "application.commandManager");

        defaultControl = finalCatalogue.controlFor(commandManager.newGameCommand);
        alternateControl = finalCatalogue.controlFor(commandManager.gameListCommand);

        var toolbarDescriptor = new ControlDescriptor(GAME_ORGANIZER_TOOLBAR_ID);
        var action = new ToolbarAction(this);

        // The initial checked state and label are captured so that applyView can skip updating the
        // control until either of them differs.
        checked = commandManager.newGameCommand.isChecked();
        label = labelFor(checked);
        var builder = Control.builder(toolbarDescriptor, action);
        // An empty label builds the control with its checked state and a non-empty label builds it
        // with that label; because labelFor returns empty whenever checked is true, a checked
        // command always takes the first branch.
        if (label.isEmpty()) {
            builder.checked(checked);
        } else {
            builder.label(label);
        }
        toolbarControl = builder.build();

        pictureResolver = ToolbarLabels.fromLocalization(
                new MainMenuItems(application.localization, application.settings));
        // pictureResolver must already be set here, because collectListeners reads it; items and
        // listeners both come from the definition of the mode current at this moment.
        var strip = ToolbarDefinition.forMode(application.settings.MODE.getValue());
        items = buildItems(strip, finalCatalogue);
        listeners = collectListeners(strip);
    }

    /**
     * Returns empty when checked, and also when the command's label is null or blank; otherwise it
     * returns that label. For example, unchecked with "New" gives "New", and unchecked with "  "
     * gives "".
     */
    private String labelFor(boolean checked) {

        if (checked) {
            return "";
        }

        var name = commandManager.newGameCommand.getLabel();
        return name == null || name.isBlank() ? "" : name;
    }

    /* <===== KEYS =====> */

    public static SemanticKey semanticKey() {
        // Same path as TOOLBAR_ID, written as a literal, with the change-appearance child.
        return SemanticPath.of("shell.toolbarStrip").child(CHANGE_APPEARANCE_ID);
    }

    /* <===== PUBLIC OVERRIDES and IMPLEMENTATIONS =====> */

    @Override
    public String title() {
        return "toolbar";
    }

    @Override
    public StringProperty localizedNames(BoardGameLocalization localization) {
        return localization.TOOLBAR;
    }

    /**
     * Rebuilt from scratch on each call; the pictures come from resolvePictures, which may return
     * the cached set while a reload runs.
     */
    public ControlLayout createView() {

        var strip = ToolbarDefinition.forMode(application.settings.MODE.getValue());
        var title = application.localization.TOOLBAR.getText();
        var entries = ToolbarLabels.buildToolbarItems(strip, pictureResolver);
        // labelsHidden is set by enabledChanged to the inverse of the reported enabled state, and
        // here it selects the alternate tooltips and texts.
        var showText = labelsHidden;
        var itemsLabel = ToolbarLabels.formatCount(application.getActiveSelection());

        var entryList = strip.getButtons();
        var itemStates = new ArrayList<ItemState>(entryList.size());
        // Entries are matched to buttons by index, so buildToolbarItems must return one entry per
        // button, in the same order.
        for (var i = 0; i < entryList.size(); i++) {
            itemStates.add(buildItem(entryList.get(i), entries.get(i), showText, itemsLabel));
        }

        var content = new ToolbarContent(title, itemStates);
        var images = resolvePictures(strip);
        var checked = commandManager.newGameCommand.isChecked();
        return new ControlLayout(content, images, checked, labelFor(checked));
    }

    @Override
    public void refresh() {

        var view = createView();
        // A parked view is compared first, so a view still waiting for show is not parked again;
        // ControlLayout.equals decides whether anything changed.
        var current = pendingView == null ? openedView : pendingView;
        if (!view.equals(current)) {
            update(view);
        }
    }

    public void open(ControlLayout view) {

        // Must be called exactly once, before show, getContentControl or control; a second call
        // throws.
        var opening = Objects.requireNonNull(view, "opening");
        if (opened != null) {
            throw new IllegalStateException("the toolbar is already open");
        }

        openedView = opening;
        var selection = SemanticPath.of(TOOLBAR_ID);
        // The state is built from the fixed item specs plus the first view's content and images,
        // scoped under TOOLBAR_ID.
        opened = ToolbarState.create(selection.scope(), items, opening.content(), opening.images());
        // Listeners are attached only once the strip is open, so property changes before that
        // request no rebuild.
        subscribe();
    }

    public Widget getContentControl() {
        // opened is null before open, so calling this earlier throws a NullPointerException.
        return opened.getRootControl();
    }

    /**
     * The control that shows the toolbar in the main window's slot, the same as
     * {@link #getContentControl()}; valid only after open.
     */
    public Widget control() {
        return getContentControl();
    }

    @Override
    public List<Control> children() {
        // Only the game-organizer control is reported as a child.
        return List.of(toolbarControl);
    }

    public void show(ShownContext context) {

        // open must have run first, because applyView reads opened and openedView; a second call
        // throws.
        var shown = Objects.requireNonNull(context, "shownContext");
        if (shownContext != null) {
            throw new IllegalStateException("the toolbar is already shown");
        }

        shownContext = shown;
        if (pendingView == null) {
            return;
        }

        var view = pendingView;
        pendingView = null;
        applyView(view);
    }

    public void update(ControlLayout view) {

        var layout = Objects.requireNonNull(view, "view");
        // Before show there is no batch to apply into, so the latest view replaces any view parked
        // earlier.
        if (shownContext == null) {
            pendingView = layout;
            return;
        }

        applyView(layout);
    }

    @Override
    public void onRefresh() {

        // disposed is set first so that requestRebuild and onPicturesLoaded ignore later
        // notifications; the removals then mirror subscribe, covering every collected property and
        // both commands.
        disposed = true;
        for (var listener : listeners) {
            listener.removeListener(this);
        }
        commandManager.newGameCommand.removeListener(this);
        commandManager.annotationCommand.removeListener((EnabledListener) this);
    }

    public void requestRedraw() {
        // Unlike requestRebuild, this still asks the feed after disposal.
        feed.requestUpdate(this);
    }

    public void propertyChanged(Property property) {
        requestRebuild();
    }

    public void checkedChanged(boolean checked) {
        requestRebuild();
    }

    // Not relevant to the toolbar.
    public void visibleChanged(boolean visible) {}

    // Not relevant to the toolbar.
    public void pressedChanged(boolean pressed) {}

    @Override
    public void enabledChanged(boolean enabled) {
        // The flag is only read by the next createView.
        labelsHidden = !enabled;
        requestRebuild();
    }

    /* <===================================== NONPUBLIC INSTANCE METHODS =======================================> */

    Control pickControl(Modifiers modifiers) {
        // A null modifiers throws; the alternate modifier picks the game-list control, and any
        // other modifier picks the new-game control.
        return Objects.requireNonNull(modifiers, "modifiers").isAlternate() ?
                alternateControl : defaultControl;
    }

    /* <========= PRIVATE INSTANCE METHODS =========> */

    private void requestRebuild() {

        if (disposed) {
            return;
        }

        feed.requestUpdate(this);
    }

    private void subscribe() {

        for (var listener : listeners) {
            listener.addListener(this);
        }

        // The strip is cast to EnabledListener to select that registration overload, matching the
        // cast used in onRefresh.
        commandManager.newGameCommand.addListener(this);
        commandManager.annotationCommand.addListener((EnabledListener) this);
    }

    /* <===== PICTURES =====> */

    // Applies a view within one batch; the game-organizer control is only touched when its state changed.
    private void applyView(ControlLayout view) {

        // Requires shownContext, which holds on both paths here: show sets it before calling, and
        // update calls only once it is set.
        var batch = shownContext.newBatch();

        var content = view.content();
        var assets = view.images();

        // Images are compared by identity: resolvePictures returns the cached object unchanged, so
        // only a newly loaded set triggers replaceAssets.
        if (assets != openedView.images()) {
            opened.replaceAssets(batch, assets, content);
        }

        // State is applied for every view, even when only the pictures changed.
        opened.applyState(batch, content);

        var toggledNow = view.checked();
        var labelNow = view.label();
        // A change in either the checked state or the label updates the control: an empty label
        // sets the checked state and any other label is set as text, as in the constructor.
        if (toggledNow != checked || !labelNow.equals(label)) {
            if (labelNow.isEmpty()) {
                toolbarControl.setChecked(batch, toggledNow);
            } else {
                toolbarControl.setLabel(batch, labelNow);
            }
            checked = toggledNow;
            label = labelNow;
        }

        batch.commit();
        // Recorded only after commit, so it is the baseline for the next image identity check and
        // for refresh's comparison.
        openedView = view;
    }

    private ToolbarImages resolvePictures(ToolbarDefinition strip) {

        var key = currentPictureKey();
        var current = pictures;
        // The cached set is reused only when its key equals the current one.
        if (current != null && key.equals(picturesKey)) {
            return current;
        }

        // Once shown, the pictures are reloaded in the background and the current ones kept meanwhile.
        if (current != null && shownContext != null) {
            startLoading(strip, key);
            return current;
        }

        // Otherwise they are read on the spot.
        return loadPictures(strip, key, current);
    }

    private PictureKey currentPictureKey() {

        var appearance = application.appearance;

        // The key covers the toolbar set, its size, the icon set, the icon size and the UI scale;
        // a change in any of them makes the cache stale.
        return new PictureKey(appearance.TOOLBAR.getText(), appearance.TOOLBAR_SIZE.getInt(),
                appearance.ICONS.getText(), appearance.ICON_SIZE.getInt(), UiScale.scaleFrom(appearance));
    }

    // Without pictures to fall back to, a failure to read them is fatal.
    private ToolbarImages loadPictures(ToolbarDefinition strip, PictureKey key,
                                       ToolbarImages fallback) {

        var source = pictureSource;
        var root = application.config.resourcesRoot;
        var loading = new PictureLoader(source, root, strip, key);

        // IOException and runtime failures are both caught; when a fallback exists the error is
        // logged and the old set returned, with picturesKey left unchanged so a later call tries
        // again.
        try {
            var loaded = loading.load();
            pictures = loaded;
            picturesKey = key;
            return loaded;
        } catch (IOException | RuntimeException error) {
            if (fallback == null) {
                // The cause is kept, and the toolbar set's name is included in the message.
                throw new IllegalStateException(
                        "The toolbar's pictures could not be read from the toolbar set " + key.toolbar(), error);
            }

            application.log.warn(TOOLBAR_PICTURES_ERROR, error);
            return fallback;
        }
    }

    private void startLoading(ToolbarDefinition strip, PictureKey key) {

        // A load already pending for this key is not started again; a different key replaces the
        // pending key, although the older load may still finish.
        if (key.equals(pendingPicturesKey)) {
            return;
        }
        pendingPicturesKey = key;

        var source = pictureSource;
        var root = application.config.resourcesRoot;
        var loading = new PictureLoader(source, root, strip, key);

        var callback = new LoadCallback(this, key);

        // The load runs on the executor through the shown context, and the callback carries the
        // key the load was started for.
        shownContext.load(loading, callback, executor);
    }

    void onPicturesLoaded(
            PictureKey key, ToolbarImages loaded, Throwable error) {

        // The pending marker is cleared only when it matches, so a finished older load does not
        // clear a newer pending one.
        if (key.equals(pendingPicturesKey)) {
            pendingPicturesKey = null;
        }

        if (disposed) {
            return;
        }

        if (error != null) {
            // Errors are rethrown; exceptions are only logged, and the current pictures are kept.
            if (error instanceof Error fatal) {
                throw fatal;
            }

            application.log.warn(TOOLBAR_PICTURES_ERROR, error);
            return;
        }

        // A change may have superseded the key while the pictures were read.
        if (!key.equals(currentPictureKey())) {
            return;
        }

        // The cache is updated only for the still-current key; the rebuild request lets the next
        // createView return the new set, which applyView then detects by identity.
        pictures = loaded;
        picturesKey = key;
        requestRebuild();
    }

    /* <========= DATA INITIALIZER =========> */

    private ItemState buildItem(ToolbarEntry item, ItemLabels entry,
                                boolean hideLabel, String pictureMark) {

        var action = item.getId();
        var selection = action.getName();
        var enabled = item.isEnabled();
        var albeit = item.getAlternateTooltip();
        // visibleText is true only when the item has an alternate tooltip and labels are hidden.
        // In that case it selects the alternate tooltip, the entry's alternate text when one
        // exists, and the secondary text for the label.
        var visibleText = albeit != null && hideLabel;
        var tooltip = visibleText ? albeit : item.getTooltip();
        var helpText = entry.getAlternateText();
        if (!visibleText || helpText == null) {
            helpText = entry.getText();
        }
        var label = visibleText ? labelOf(pictureResolver.getUnit(action), true, selection)
                : labelOf(pictureResolver.getUnit(action), false, selection);
        var badged = item.getKind() == ToolbarItemKind.BADGED_IMAGE;
        // Only badged image items carry the selection-count text; every other item gets an empty
        // string.
        var picturesMark = badged ? pictureMark : "";
        return new ItemState(
                selection, enabled, label, tooltip, helpText, picturesMark);
    }

    private static String labelOf(PropertySet property, boolean items, String chosen) {

        var menuForm = property.secondary;
        // Uses the secondary text when asked and present, otherwise the primary text; a null or
        // blank result falls back to chosen. So if a secondary text exists but is blank, the
        // result is the item name, not the primary text.
        var fromProperties =
                items && menuForm != null ? menuForm.getText() : property.primary.getText();
        return fromProperties == null || fromProperties.isBlank() ? chosen : fromProperties;
    }

    private List<ItemSpec> buildItems(
            ToolbarDefinition strip, CommandCatalogue catalogue) {

        var commandMap = commandMap(commandManager);
        var entries = strip.getItems();
        var items = new ArrayList<ItemSpec>(entries.size());

        for (var entry : entries) {

            var action = entry.getId();
            var selection = action.getName();
            var kind = entry.getKind();

            // Separators are added with no control.
            if (kind == ToolbarItemKind.SEPARATOR) {
                items.add(new ItemSpec(selection, true, false, null));
                continue;
            }

            var badged = kind == ToolbarItemKind.BADGED_IMAGE;
            var control = controlFor(action, commandMap, catalogue);
            items.add(new ItemSpec(selection, false, badged, control));
        }

        // Returned as an unmodifiable copy.
        return List.copyOf(items);
    }

    private Control controlFor(
            ToolbarItemId item,
            Map<ToolbarItemId, Command<?>> commands,
            CommandCatalogue catalogue) {

        // Compared by identity, as are the keys of commandMap.
        if (item == ToolbarDefinition.gameOrganizer) {
            return toolbarControl;
        }

        var command = commands.get(item);
        // Every item other than separators and the game organizer must appear in commandMap, or
        // construction fails.
        if (command == null) {
            throw new IllegalStateException("the toolbar item " + item + " runs no command");
        }

        return catalogue.controlFor(command);
    }

    // Maps each toolbar item to the command it runs; the game organizer has its own control.
    private static Map<ToolbarItemId, Command<?>> commandMap(MenuCommands group) {

        // An IdentityHashMap, so lookups match only the exact ToolbarDefinition constants.
        var mapping = new IdentityHashMap<ToolbarItemId, Command<?>>();
        mapping.put(ToolbarDefinition.newGame, group.saveCommand);
        mapping.put(ToolbarDefinition.save, group.flipBoardCommand);
        mapping.put(ToolbarDefinition.openFile, group.pasteCommand);
        mapping.put(ToolbarDefinition.toggleOnTop, group.commentCommand);
        mapping.put(ToolbarDefinition.startStop, group.annotationCommand);
        mapping.put(ToolbarDefinition.selectFirstMove, group.undoCommand);
        mapping.put(ToolbarDefinition.selectPreviousMove, group.boardViewCommand);
        mapping.put(ToolbarDefinition.selectNextMove, group.zoomCommand);
        mapping.put(ToolbarDefinition.selectLastMove, group.redoCommand);
        mapping.put(ToolbarDefinition.selectPreviousGame, group.colorCommand);
        mapping.put(ToolbarDefinition.selectNextGame, group.themeCommand);
        mapping.put(ToolbarDefinition.changeAppearance, group.openCommand);
        mapping.put(ToolbarDefinition.preferences, group.engineSettingsCommand);
        mapping.put(ToolbarDefinition.searchHistorical, group.showCoordinatesCommand);
        mapping.put(ToolbarDefinition.inbox, group.windowCommand);

        return mapping;
    }

    /* <========= HELPER METHODS =========> */

    private List<Property> collectListeners(ToolbarDefinition strip) {

        var registered = new ArrayList<Property>();
        // MODE and the toolbar title are added first, then the texts of each button, then the
        // appearance properties.
        registered.add(application.settings.MODE);
        registered.add(application.localization.TOOLBAR);

        for (var entry : strip.getButtons()) {
            var property = pictureResolver.getUnit(entry.getId());
            // A text shared by several buttons is added only once.
            addListener(registered, property.primary);
            addListener(registered, property.secondary);
            addListener(registered, property.tertiary);
        }

        var appearance = application.appearance;
        registered.add(appearance.TOOLBAR);
        registered.add(appearance.TOOLBAR_SIZE);
        registered.add(appearance.ICONS);
        registered.add(appearance.ICON_SIZE);
        registered.add(appearance.USER_INTERFACE_SCALE);

        return List.copyOf(registered);
    }

    // A text is listened to when it is also a property; a plain text has no listeners to add.
    private static void addListener(
            List<Property> property, CommonLibrary.Properties.Values.TextProperty item) {

        if (item instanceof Property listened) {
            addListener(property, listened);
        }
    }

    private static void addListener(
            List<Property> property, Property item) {

        // Null texts are skipped and duplicates are detected with contains, so each property is
        // subscribed only once.
        if (item == null || property.contains(item)) {
            return;
        }

        property.add(item);
    }

    /* <===================================== LIBRARY OVERRIDES & IMPLEMENTATIONS =============================> */

    /* <==== ViewProvider INTERFACE OVERRIDES =====> */

    /** Shows a view; the same as {@link #setValue(Object)} (the panel's view is a ControlLayout). */
    @Override
    public void setView(Object view) {
        setValue(view);
    }

    @Override
    public void setValue(Object value) {
        // The value must be a ControlLayout; any other type throws ClassCastException, and null
        // fails in update.
        update((ControlLayout) value);
    }

    @Override
    public Object view() {
        // Builds a fresh view on each call rather than returning the view last applied.
        return createView();
    }
}
