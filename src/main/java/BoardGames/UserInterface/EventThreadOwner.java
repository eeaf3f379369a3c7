package BoardGames.UserInterface;

import java.util.Objects;

/**
 * The owner of the application's event thread, as code that must run on it asks: whether the
 * calling thread is that thread.
 */
public final class EventThreadOwner {
    private final TaskScope scope;

    EventThreadOwner(final TaskScope scope) {
        this.scope = Objects.requireNonNull(scope, "scope");
    }

    /** @return whether the calling thread is the application's event thread */
    public boolean isCurrentOwner() {
        return scope.isEventThread();
    }
}
