package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Alignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.CompositeSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Panel;
import ApplicationFramework.UserInterface.Toolkit.Controls.PreviewOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.PanelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.SizePolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToggleGroup;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToggleIntent;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToggleOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToggleStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Presents placement as four glyph choices in a two-column exclusive group.
 */
final class PlacementSelector {
    /**
     * The four options are laid out in two columns.
     */
    private static final int COLUMNS = 2;

    private final List<SemanticKey> optionKeys;
    private final List<ToggleOption> options;
    private final ToggleGroup group;
    private final Control root;
    private final Consumer<Integer> selectionHandler;

    /**
     * Builds a four-option placement selector.
     *
     * @param keyPrefix unique prefix for options and layout
     * @param label accessible group label
     * @param textValues option texts in option order
     * @param accessibleTexts glyphs drawn on the options, in option order
     * @param selectedIndex initially selected option
     * @param handler callback receiving selected option index
     */
    PlacementSelector(String keyPrefix, String label, List<String> textValues,
            List<String> accessibleTexts, int selectedIndex, Consumer<Integer> handler) {
        List<String> values = List.copyOf(textValues);
        List<String> accessibleValues = List.copyOf(accessibleTexts);
        // Exactly four options are accepted, each with one glyph, and the initial index must be 0
        // to 3.
        if (values.size() != 4 || accessibleValues.size() != values.size()
                || selectedIndex < 0 || selectedIndex >= values.size()) {
            throw new IllegalArgumentException("Appearance placement catalogue is invalid");
        }
        selectionHandler = Objects.requireNonNull(handler, "selectionHandler");
        List<SemanticKey> keys = new ArrayList<>(values.size());
        List<ToggleOption> builtOptions = new ArrayList<>(values.size());
        for (int index = 0; index < values.size(); index++) {
            // Keys are "<prefix>.option.<index>", so an option's position in optionKeys is the
            // value passed to the handler.
            SemanticKey key = SemanticKey.of(keyPrefix + ".option." + index);
            keys.add(key);
            String value = values.get(index);
            String name = accessibleValues.get(index);
            // The accessible text is the glyph that gets drawn, and the display text becomes the
            // option value. The option's own label text is left blank.
            GlyphSkin glyph = new GlyphSkin(name);
            // The glyph is layered with the standard toggle skin rather than replacing it.
            CompositeSkin skin = new CompositeSkin(ToggleOption.BASE_SKIN, glyph);
            builtOptions.add(
                ToggleOption
                    .builder(key, value, DisplayText.of(""))
                    .style(ToggleStyle.ICON)
                    .skin(skin)
                    .build());
        }
        optionKeys = List.copyOf(keys);
        options = List.copyOf(builtOptions);
        group = ToggleGroup.create(SemanticKey.of(keyPrefix + ".group"), label, options,
            optionKeys.get(selectedIndex), COLUMNS);
        PanelBuilder rootBuilder = Panel.builder(group);
        rootBuilder.key(SemanticKey.of(keyPrefix + ".root"));
        rootBuilder.alignment(Alignment.CENTER);
        rootBuilder.sizePolicy(SizePolicy.FIXED);
        root = rootBuilder.build();
    }

    /** Returns the selector for ordinary control-tree insertion. */
    Control getRoot() {
        return root;
    }

    /** Returns the placement options. */
    List<PreviewOption> getOptions() {
        return List.copyOf(options);
    }

    /** Registers the selection listener on the group. */
    void attachListener() {
        // The constructor registers no listener, so selections reach the handler only after this
        // is called.
        group.setListener(new PlacementListener(this, selectionHandler));
    }

    /**
     * Releases the selector when its dialog is torn down: the group's selections no longer reach
     * the selection handler.
     */
    void release() {
        group.setListener(null);
    }

    /** Selects the option at the given index. */
    void select(int index) {
        if (index < 0 || index >= optionKeys.size()) {
            throw new IllegalArgumentException("Appearance placement selection is invalid");
        }
        group.select(optionKeys.get(index));
    }

    /** Converts an exclusive-group selection into an index. */
    final void handleIntent(ToggleIntent intent, Consumer<Integer> selectionHandler) {
        ToggleIntent selectionIntent = Objects.requireNonNull(intent, "intent");
        SemanticKey prior = selectionIntent.previousKey();
        SemanticKey selected = selectionIntent.selectedKey();
        // Re-selecting the current option does not call the handler. previousKey must be non-null
        // here.
        if (prior.equals(selected)) {
            return;
        }
        int index = optionKeys.indexOf(selected);
        if (index < 0) {
            throw new IllegalArgumentException(
                "Appearance placement intent is not in its catalogue");
        }
        selectionHandler.accept(index);
    }
}
