/*
 * Completion consumer that casts each value to Boolean and then discards it; a non-Boolean value
 * throws ClassCastException.
 */
package BoardGames.UserInterface.Dialogs;

import java.util.function.Consumer;

/** Completion callback that ignores the result. */
final class NoOpBooleanConsumer implements Consumer {
    public void ignoreResult(Boolean value) {
    }

    @Override
    public void accept(Object acceptedValue) {
        ignoreResult((Boolean) acceptedValue);
    }
}
