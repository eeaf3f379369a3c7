/*
 * Holds an optional callback for replacement requests; dispatch wraps the start value in a
 * ReplacementRequest and hands it to the callback, and does nothing while no callback is set.
 */
package BoardGames.UserInterface.Components;

import java.util.Objects;
import java.util.function.Consumer;

final class ReplacementHandler {

    private Consumer<ReplacementRequest> replacement;

    private void setReplacement(Consumer<ReplacementRequest> replacement) {
        this.replacement = Objects.requireNonNull(replacement, "replacement");
    }

    private void dispatch(int start) {
        Consumer<ReplacementRequest> current = replacement;
        if (current == null) {
            return;
        }
        current.accept(new ReplacementRequest(start));
    }
}
