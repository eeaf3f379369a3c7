package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.DropDownIntent;
import ApplicationFramework.UserInterface.Toolkit.Controls.DropDownOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.DropDownSelector;
import ApplicationFramework.UserInterface.Toolkit.Controls.DropDownSelectorBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.PopupId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Builds a popup selector over a fixed list of choices and reports the
 * selected option index.
 */
final class FixedChoiceGroup {
    private final List<SemanticKey> optionKeys;
    private final DropDownSelector selector;

    /**
     * Creates a mutually exclusive fixed-choice selector.
     *
     * @param keyPrefix unique prefix for options and selector chrome
     * @param label accessible group label
     * @param textValues display values, in order
     * @param accessibleTexts accessible names presented by options
     * @param selectedIndex initial selected option
     * @param handler callback receiving the selected option index
     */
    FixedChoiceGroup(String keyPrefix, String label, List<String> textValues,
            List<String> accessibleTexts, int selectedIndex, Consumer<Integer> handler) {
        // The lists are copied so later changes by the caller cannot alter the catalogue;
        // List.copyOf rejects null lists and null elements.
        List<String> texts = List.copyOf(textValues);
        List<String> accessibleValues = List.copyOf(accessibleTexts);
        // Requires at least one option, exactly one accessible text per display text, and an
        // initial index inside the list.
        if (texts.isEmpty() || texts.size() != accessibleValues.size()
                || selectedIndex < 0 || selectedIndex >= texts.size()) {
            throw new IllegalArgumentException(
                "Appearance fixed-choice catalogue is invalid");
        }
        Consumer<Integer> selectionHandler = Objects.requireNonNull(handler,
                "selectionHandler");

        List<SemanticKey> keys = new ArrayList<>(texts.size());
        List<DropDownOption> options = new ArrayList<>(texts.size());
        for (int index = 0; index < texts.size(); index++) {
            // Option keys are "<prefix>.option.<index>", so an option's position in optionKeys is
            // the index reported to the handler; ".option.2" reports 2.
            SemanticKey key = SemanticKey.of(keyPrefix + ".option." + index);
            keys.add(key);
            options.add(DropDownOption.of(key, texts.get(index), accessibleValues.get(index), true));
        }
        optionKeys = List.copyOf(keys);
        DropDownSelectorBuilder builder = DropDownSelector.builder(SemanticKey.of(keyPrefix + ".selector"), label,
            new PopupId(keyPrefix + ".popup"), options);
        // The initial option is set on the builder, before the selector exists.
        builder.selected(optionKeys.get(selectedIndex));
        builder.listener(new FixedChoiceListener(this, selectionHandler));
        selector = builder.build();
    }

    /** Returns the selector for ordinary control-tree insertion. */
    DropDownSelector getSelector() {
        return selector;
    }

    /** The same as {@link #getSelector()}: the control to insert in a tree. */
    DropDownSelector getControl() {
        return selector;
    }

    /** Sets an index that was obtained from this choice catalogue. */
    void select(int index) {
        if (index < 0 || index >= optionKeys.size()) {
            throw new IllegalArgumentException("Appearance fixed-choice selection is invalid");
        }
        selector.select(optionKeys.get(index));
    }

    /** Converts a selector intent into the selected option index. */
    final void handleIntent(DropDownIntent intent, Consumer<Integer> selectionHandler) {
        SemanticKey selected = Objects.requireNonNull(intent, "intent").selectedKey();
        // indexOf gives -1 for a key outside this catalogue, and that key is rejected rather than
        // reported.
        int index = optionKeys.indexOf(selected);
        if (index < 0) {
            throw new IllegalArgumentException(
                "Appearance fixed-choice intent is not in its catalogue");
        }
        selectionHandler.accept(index);
    }
}
