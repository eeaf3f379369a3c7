/*
 * Holds at most one selection handler and passes it each index as a SelectionEvent; emitting
 * before a handler is set does nothing.
 */
package BoardGames.UserInterface.Components;

import java.util.Objects;
import java.util.function.Consumer;

final class ListenerSlot {

    private Consumer<SelectionEvent> handler;

    private void setHandler(Consumer<SelectionEvent> replacement) {
        handler = Objects.requireNonNull(replacement, "replacement");
        }

    private void emit(int targetIndex) {
        Consumer<SelectionEvent> current = handler;
        if (current == null) {
            return;
            }
        current.accept(new SelectionEvent(targetIndex));
        }
}
