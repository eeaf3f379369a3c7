package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlAttributes;
import ApplicationFramework.UserInterface.Toolkit.Controls.InteractionState;
import ApplicationFramework.UserInterface.Toolkit.Controls.ItemReason;
import ApplicationFramework.UserInterface.Toolkit.Controls.MutationBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Toolbar;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToolbarBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToolbarButton;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToolbarIcon;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToolbarItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToolbarSeparator;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToolbarTextField;
import ApplicationFramework.UserInterface.Toolkit.Controls.Tooltip;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.KeyScope;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The retained toolkit toolbar built from a toolbar content — the one {@link Toolbar
 * toolbar} plus the lookups needed to drive it.
 */
public final class ToolbarState {

    /** The built toolbar. */
    private final Toolbar toolbar;

    /** Each item's retained key, by item name. */
    private final Map<String, SemanticKey> keys = new HashMap<>();

    /** Each item's built control, by item name. */
    private final Map<String, Control> items = new HashMap<>();

    /** Each built text field's value, by item name. */
    private final Map<String, TextValue> textValues = new HashMap<>();

    /** The retained label of each item. */
    private final Map<String, String> labels = new HashMap<>();

    /** The retained image of each item as its set name. */
    private final Map<String, String> imageNames = new HashMap<>();

    /** The retained tooltip of each item; an absent entry is the absent tooltip. */
    private final Map<String, String> tooltips = new HashMap<>();

    /** The retained enabled state of each item. */
    private final Map<String, Boolean> toggles = new HashMap<>();

    /** The toolbar icons the build and every later image resolve from. */
    private ToolbarImages images;

    /** The opening the built toolbar shows, by name. */
    private String currentState;

    /**
     * Keys are created first because both the built items and the disabled attributes look items
     * up by key. The toolbar must be built before indexItems reads its items, and recordState runs
     * last.
     */
    private ToolbarState(final KeyScope scope, final List<ItemSpec> specs,
            final ToolbarContent opening, final ToolbarImages images) {
        this.images = images;
        final List<ToolbarItem> playbackItems = new ArrayList<>(specs.size());
        for (final ItemSpec spec : specs) {
            final String itemName = spec.getName();
            // Every map here is keyed by item name, so a repeated name keeps only the last spec's
            // key, although the builder still receives both items.
            final SemanticKey key = scope.childKey(itemName);
            keys.put(itemName, key);
            playbackItems.add(buildItem(spec, opening, key));
        }
        final SemanticKey toolbarKey = scope.rootKey();
        final String openingName = opening.getOpeningName();
        final ToolbarBuilder builder = Toolbar.builder(toolbarKey, openingName, playbackItems);
        // This keeps the default focusability but starts the item as not interactive.
        final ControlAttributes document
                = new ControlAttributes(ControlAttributes.DEFAULT.isFocusable(), InteractionState.DISABLED);
        // Each disabled item stays in the group but is not interactive.
        for (final ItemState entry : opening.getItems()) {
            if (entry.isEnabled()) {
                continue;
            }
            final String itemName = entry.getName();
            final SemanticKey key = keys.get(itemName);
            builder.setAttributes(key, document);
        }
        // This must be assigned before indexItems, which reads the built items from it.
        toolbar = builder.build();
        currentState = openingName;

        // This throws IllegalStateException when the built toolbar's item count differs from the
        // spec count.
        indexItems(specs);
        // Without this record, the first applyState would set every label, state, icon and tooltip
        // again even where nothing changed.
        recordState(opening);
    }

    /**
     * The toolbar one starting content describes, its items under {@code scope}, with the icons
     * resolved from {@code images}.
     *
     * @param scope   the scope the retained items key under
     * @param specs   the items in their fixed order
     * @param opening the starting content
     * @param images  the toolbar icons
     * @return the toolbar state
     */
    public static ToolbarState create(final KeyScope scope, final List<ItemSpec> specs,
            final ToolbarContent opening, final ToolbarImages images) {
        Objects.requireNonNull(scope, "scope");
        // The copy keeps the spec order fixed for indexItems even if the caller later changes its
        // list. List.copyOf also rejects a null list or a null spec.
        List<ItemSpec> copiedSpecs = List.copyOf(specs);
        Objects.requireNonNull(opening, "opening");
        Objects.requireNonNull(images, "images");
        return new ToolbarState(scope, copiedSpecs, opening, images);
    }

    /**
     * The built toolbar, widened to its control class.
     *
     * @return the toolbar control
     */
    public Widget getRootControl() {
        return toolbar;
    }

    /**
     * The built toolbar.
     *
     * @return it
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * An item's retained key.
     *
     * @param name the item name
     * @return the key, or {@code null} when the spec list names no such item
     */
    public SemanticKey findKey(final String name) {
        Objects.requireNonNull(name, "identifier");
        return keys.get(name);
    }

    /**
     * An item's built control.
     *
     * @param name the item name
     * @return the control, or {@code null} when the spec list names no such item
     */
    public Control findItem(final String name) {
        Objects.requireNonNull(name, "identifier");
        return items.get(name);
    }

    /**
     * Applies a state as one batch of mutations, comparing each field against its retained
     * value and touching only what changed.
     *
     * @param batch the mutation batch
     * @param next  the state to show
     */
    public void applyState(final MutationBatch batch, final ToolbarContent next) {
        MutationBatch checkedBatch = Objects.requireNonNull(batch, "batch");
        ToolbarContent contentObj = Objects.requireNonNull(next, "state");
        // The opening is re-targeted before any item field is applied.
        applyOpening(checkedBatch, contentObj);
        // Changed fields only.
        for (final ItemState entry : contentObj.getItems()) {
            final String itemName = entry.getName();
            Control control = items.get(itemName);
            // An item without a built control is skipped.
            if (control == null) {
                continue;
            }
            applyText(checkedBatch, control, entry);
            applyToggle(checkedBatch, control, entry);
            // Icons and field values are set through the toolbar by key, not through the item
            // control.
            applyImage(checkedBatch, entry);
            applyTooltip(checkedBatch, control, entry);
            applyValue(checkedBatch, entry);
        }
    }

    /**
     * Replaces the toolbar icon set, re-applying each built item's icon from {@code images} as
     * one batch.
     *
     * @param batch   the mutation batch
     * @param images  the replacement icons
     * @param content the content whose items take the new icons
     */
    public void replaceAssets(final MutationBatch batch, final ToolbarImages images, final ToolbarContent content) {
        MutationBatch checkedBatch = Objects.requireNonNull(batch, "batch");
        ToolbarImages imagesObj = Objects.requireNonNull(images, "replacement");
        ToolbarContent contentObj = Objects.requireNonNull(content, "state");
        // The new set is stored before any icon resolves, so requireIcon looks only in it. A name
        // the new set lacks throws IllegalArgumentException after the swap and after the retained
        // images are cleared.
        this.images = imagesObj;
        // Forget the retained images so each item's icon re-applies from the new set.
        imageNames.clear();
        for (final ItemState entry : contentObj.getItems()) {
            final String itemName = entry.getName();
            if (items.get(itemName) == null) {
                continue;
            }
            applyImage(checkedBatch, entry);
        }
    }

    /**
     * Re-targets the group when the opening name changed.
     *
     * @param batch the open batch
     * @param next  the state to show
     */
    private void applyOpening(final MutationBatch batch, final ToolbarContent next) {
        final String openingName = next.getOpeningName();
        // A null opening name throws NullPointerException here.
        if (openingName.equals(currentState)) {
            return;
        }
        toolbar.setOpening(batch, openingName);
        currentState = openingName;
    }

    /**
     * Sets the item's label when it changed.
     *
     * @param batch the open batch
     * @param item  the item's control
     * @param entry the item's state
     */
    private void applyText(final MutationBatch batch, final Control item, final ItemState entry) {
        final String itemName = entry.getName();
        final String labelText = entry.getLabel();
        final String retained = labels.get(itemName);
        // On an item's first call the retained label is null, so the label is always set.
        if (labelText.equals(retained)) {
            return;
        }
        item.setLabel(batch, labelText);
        labels.put(itemName, labelText);
    }

    /**
     * Sets the item's enabled state when it changed.
     *
     * @param batch the open batch
     * @param item  the item's control
     * @param entry the item's state
     */
    private void applyToggle(final MutationBatch batch, final Control item, final ItemState entry) {
        final String itemName = entry.getName();
        final boolean on = entry.isEnabled();
        final Boolean retained = toggles.get(itemName);
        // The boolean is boxed so it can be compared against a retained value that may be null.
        if (((Boolean) on).equals(retained)) {
            return;
        }
        item.setInteractionState(batch, on ? InteractionState.ENABLED : InteractionState.DISABLED);
        toggles.put(itemName, (Boolean) on);
    }

    /**
     * Re-applies the item's icon when it changed.
     *
     * @param batch the open batch
     * @param entry the item's state
     */
    private void applyImage(final MutationBatch batch, final ItemState entry) {
        final String itemName = entry.getName();
        final String imageName = entry.getImageName();
        final String retained = imageNames.get(itemName);
        // A null retained name, after a replaceAssets clear or on first sight, never matches, so
        // the icon is set.
        if (imageName.equals(retained)) {
            return;
        }
        final SemanticKey key = keys.get(itemName);
        // This throws IllegalArgumentException when the current set carries no icon of this name.
        ToolbarIcon picture = images.requireIcon(imageName);
        toolbar.setItemIcon(batch, key, picture);
        imageNames.put(itemName, imageName);
    }

    /**
     * Re-points the item's tooltip when it changed.
     *
     * @param batch the open batch
     * @param item  the item's control
     * @param entry the item's state
     */
    private void applyTooltip(final MutationBatch batch, final Control item, final ItemState entry) {
        final String itemName = entry.getName();
        final String tip = entry.getTooltip();
        // Neither the shown tooltip nor the retained one is cleared. For example, going from
        // "Undo" to "" and back to "Undo" queues no mutation, because "Undo" is still retained.
        if (tip.isEmpty()) {
            // An empty tooltip leaves the shown one in place.
            return;
        }
        final String retained = tooltips.get(itemName);
        if (tip.equals(retained)) {
            return;
        }
        item.setTooltip(batch, Tooltip.of(tip));
        tooltips.put(itemName, tip);
    }

    /**
     * Sets the field's value when it changed.
     *
     * @param batch the open batch
     * @param entry the item's state
     */
    private void applyValue(final MutationBatch batch, final ItemState entry) {
        final String itemName = entry.getName();
        TextValue retained = textValues.get(itemName);
        // Only text fields have a TextValue, so every other item ends here.
        if (retained == null) {
            return;
        }
        // setIfChanged already stores the new string in the same TextValue the built field was
        // given. The mutation below only signals the change.
        if (!retained.setIfChanged(entry.getValue())) {
            return;
        }
        final SemanticKey key = keys.get(itemName);
        toolbar.setItemValue(batch, key, retained);
    }

    /**
     * Builds one item's retained control from its spec and the opening's state.
     *
     * @param spec     the item
     * @param opening  the starting content
     * @param key      the item's key
     * @return the control
     */
    private ToolbarItem buildItem(final ItemSpec spec, final ToolbarContent opening, final SemanticKey key) {
        final String itemName = spec.getName();
        // Separators read no state, so the opening need not describe them.
        if (spec.isSeparator()) {
            return new ToolbarSeparator(key, itemName);
        }
        final ItemState entry = opening.getItem(itemName);
        final String labelText = entry.getLabel();
        final String imageName = entry.getImageName();
        ToolbarIcon picture = images.requireIcon(imageName);
        final String tip = entry.getTooltip();
        // An empty tooltip builds the item with no tooltip, which matches recordState not
        // retaining it.
        Tooltip tooltip = tip.isEmpty() ? null : Tooltip.of(tip);
        final ItemReason reason = spec.getReason();
        if (!spec.isTextField()) {
            return new ToolbarButton(key, labelText, picture, reason, tooltip);
        }
        final String opened = entry.getValue();
        // The same instance goes to the field and to textValues, so applyValue updates what the
        // field reads.
        final TextValue value = new TextValue(opened);
        textValues.put(itemName, value);
        return new ToolbarTextField(key, labelText, picture, value, reason, tooltip);
    }

    /**
     * Indexes each built item's control by its name.
     *
     * @param specs the items in build order
     */
    private void indexItems(final List<ItemSpec> specs) {
        // This relies on the built items being in spec order, because index i is paired with spec
        // i.
        final List<?> controls = toolbar.getItems();
        final int itemCount = specs.size();
        if (itemCount != controls.size()) {
            throw new IllegalStateException("the toolbar entries and the built toolbar disagree about item count");
        }
        for (int i = 0; i < itemCount; i++) {
            final String itemName = specs.get(i).getName();
            Control control = (Control) controls.get(i);
            items.put(itemName, control);
        }
    }

    /**
     * Records the opening state the built toolbar already shows, so unchanged fields are not
     * applied again.
     *
     * @param opening the starting content
     */
    private void recordState(final ToolbarContent opening) {
        for (final ItemState entry : opening.getItems()) {
            final String itemName = entry.getName();
            final String labelText = entry.getLabel();
            labels.put(itemName, labelText);
            final boolean on = entry.isEnabled();
            toggles.put(itemName, on);
            final String imageName = entry.getImageName();
            imageNames.put(itemName, imageName);
            final String tip = entry.getTooltip();
            // Empty tooltips stay unrecorded so that applyTooltip's skip of empty text stays
            // consistent.
            if (!tip.isEmpty()) {
                tooltips.put(itemName, tip);
            }
        }
    }
}
