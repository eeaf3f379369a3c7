package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Menu;
import ApplicationFramework.UserInterface.Toolkit.Controls.MenuBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.MenuEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.MenuItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.MenuSelection;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollAxis;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollView;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollViewBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TapListener;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKeys;
import ApplicationFramework.UserInterface.Toolkit.Desktop.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * The choice list of an option tab: a {@link Menu} of options inside a scroll view, tracking the
 * index of the option last selected.
 *
 * <p>The option keys are namespaced under the owning dialog's id, so the picker can map a
 * selected key back to its index.
 */
final class OptionPicker {

    /**
     * optionKeys.get(i) is the key of menu item i; onSelect relies on this to map keys back to
     * indices.
     */
    private final List<SemanticKey> optionKeys;

    private final Menu menu;

    private final ScrollView scroller;

    private int selected;

    private OptionPicker(final BoardGameDialog<?> dialog, final List<SemanticKey> keys,
            final List<MenuItem> items, final int selected) {
        this.optionKeys = keys;
        this.selected = selected;

        final MenuBuilder builder = Menu.builder(controlId(dialog, "options"),
                dialog.getTitle(), items);
        // selected must lie in [0, keys.size()), so an empty list always throws here.
        builder.selected(keys.get(selected));
        builder.checkable();
        this.menu = builder.build();
        this.menu.addSelectionListener(this::onSelect);

        final ScrollViewBuilder scrollBuilder = ScrollView.builder(this.menu);
        scrollBuilder.id(controlId(dialog, "viewport"));
        scrollBuilder.axis(ScrollAxis.VERTICAL);
        scrollBuilder.fillViewport(true);
        this.scroller = scrollBuilder.build();
    }

    /** A picker over flat labels, one option per label. */
    static OptionPicker fromLabels(final BoardGameDialog<?> dialog,
            final List<String> labels, final int selected) {
        final int size = labels.size();
        // Keys are derived from positions, so label i gets key option.i under the dialog id.
        final List<SemanticKey> ids = optionIdsFor(dialog, size);
        final ArrayList<MenuItem> items = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            items.add(new MenuItem(ids.get(index),
                    labels.get(index), labels.get(index)));
        }

        return new OptionPicker(dialog, ids, items, selected);
    }

    /**
     * A picker over labelled values, one option per value, starting on the language in use (the
     * first value when that is none of them). Each option
     * shows its label; its accessible name adds the value when the two differ, as for a language
     * name and its code.
     */
    static OptionPicker fromLabels(final BoardGameDialog<?> dialog,
            final List<String> values, final List<String> labels) {
        final int size = labels.size();
        if (values.size() != size) {
            throw new IllegalArgumentException("every option needs one value and one label");
        }
        final List<SemanticKey> ids = optionIdsFor(dialog, size);
        final ArrayList<MenuItem> items = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            final String label = labels.get(index);
            final String value = values.get(index);
            final String accessibleName = label.equals(value) ? label : label + " (" + value + ")";
            items.add(new MenuItem(ids.get(index), label, accessibleName));
        }

        return new OptionPicker(dialog, ids, items,
                Math.max(0, values.indexOf(dialog.application.settings.languageName())));
    }

    /** A picker over items whose keys the caller chose itself. */
    static OptionPicker fromItems(final BoardGameDialog<?> dialog,
            final List<SemanticKey> keys, final List<MenuItem> items, final int selected) {
        // fromItems copies both lists; fromLabels passes lists it built itself. The two lists must
        // have the same length and order.
        final List<SemanticKey> keysCopy = List.copyOf(keys);
        final List<MenuItem> itemsCopy = List.copyOf(items);

        return new OptionPicker(dialog, keysCopy, itemsCopy, selected);
    }

    /** The key of option {@code index} under {@code prefix}. */
    static SemanticKey optionId(final String prefix, final int index) {
        // For index 2 this gives the child key option.2 under prefix.
        return ui.child(prefix, "option." + index);
    }

    /** The option keys for {@code count} entries, namespaced under the dialog's id. */
    static List<SemanticKey> optionIdsFor(final BoardGameDialog<?> dialog, final int count) {
        final String prefix = dialog.getName();
        final ArrayList<SemanticKey> ids = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            ids.add(optionId(prefix, index));
        }

        return List.copyOf(ids);
    }

    /** A control id of the form {@code <dialog id>.<name>}. */
    private static SemanticKey controlId(final BoardGameDialog<?> dialog, final String name) {
        // For the name viewport this gives <dialog id>.viewport.
        return SemanticKeys.parse(dialog.getName() + "." + name).build();
    }

    /** The control to place in the tab. */
    Control asView() {
        return this.scroller;
    }

    /** Routes the menu's taps to {@code listener}; as {@link #setTapListener(TapListener)}. */
    void onTap(final TapListener listener) {
        setTapListener(listener);
    }

    /** Routes the menu's taps to {@code listener}. */
    void setTapListener(final TapListener listener) {
        this.menu.setTapListener(listener);
    }

    void onTap(final MenuEvent tap) {
        // A tap only goes to the menu; the tracked index changes when the menu reports a selection
        // to onSelect.
        this.menu.handle(tap);
    }

    void onSelect(final MenuSelection select) {
        // The selection is tracked by the key the menu reports; unknown keys are ignored.
        final SemanticKey key = select.key();
        // indexOf finds the first match, so if a key is duplicated, the first position wins.
        final int indexOf = this.optionKeys.indexOf(key);
        if (indexOf >= 0) {
            this.selected = indexOf;
        }
    }

    /** The index of the selected option. */
    int getSelected() {
        return this.selected;
    }
}
