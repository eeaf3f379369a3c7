package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceGroup;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceGroupListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceSelection;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Ties the options of a settings choice group to the values they stand for: selecting the option
 * with the key at position i hands on the choice at position i.
 *
 * @param <T> the type of the choices
 */
final class ChoiceGroupBinding<T> implements ChoiceGroupListener {

    private final List<SemanticKey> keys;
    private final List<T> choices;
    private final Consumer<? super T> handler;

    ChoiceGroupBinding(final List<SemanticKey> keys, final List<T> choices, final Consumer<? super T> handler) {
        this.keys = List.copyOf(keys);
        this.choices = List.copyOf(choices);
        this.handler = Objects.requireNonNull(handler, "handler");
        if (this.keys.size() != this.choices.size()) {
            throw new IllegalArgumentException("a settings choice group needs one key per value");
        }
    }

    /** A cleared selection or a key this binding does not know is ignored. */
    @Override
    public void selectionChanged(final ChoiceGroup group, final ChoiceSelection selection) {
        if (selection == null || !selection.isPresent()) {
            return;
        }
        final Object key = selection.key();
        final int index = keys.indexOf(key);
        if (index >= 0) {
            handler.accept(choices.get(index));
        }
    }
}
