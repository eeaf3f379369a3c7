package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceEvent;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Ties the options of a settings drop-down to the values they stand for: the option with the key
 * at position i stands for the choice at position i, and choosing it hands that choice on.
 *
 * @param <T> the type of the choices
 */
final class ChoiceBinding<T> implements Consumer<ChoiceEvent> {

    private final List<SemanticKey> keys;
    private final List<T> choices;
    private final Consumer<? super T> consumer;

    ChoiceBinding(final List<SemanticKey> keys, final List<T> choices, final Consumer<? super T> consumer) {
        this.keys = List.copyOf(keys);
        this.choices = List.copyOf(choices);
        this.consumer = Objects.requireNonNull(consumer, "consumer");
        if (this.keys.size() != this.choices.size()) {
            throw new IllegalArgumentException("a settings choice needs one key per value");
        }
    }

    /** The option keys, one per choice, in order. */
    List<SemanticKey> keys() {
        return keys;
    }

    /** An option was chosen: its value goes on; a key this binding does not know is ignored. */
    @Override
    public void accept(final ChoiceEvent event) {
        final Object key = event.getKey();
        final int index = keys.indexOf(key);
        if (index >= 0) {
            consumer.accept(choices.get(index));
        }
    }
}
