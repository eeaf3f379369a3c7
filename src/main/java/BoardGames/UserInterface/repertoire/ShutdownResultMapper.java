package BoardGames.UserInterface.repertoire;

import java.util.Objects;
import java.util.function.Function;

/**
 * Maps the value the application's shutdown completed with to whether it completed: a Boolean is
 * the answer itself; any other value, or none, means the shutdown ran to its end. Once the main
 * window's components are gone the close is complete whatever the value.
 */
final class ShutdownResultMapper implements Function<Object, Boolean> {

    private final BoardShell host;

    ShutdownResultMapper(final BoardShell host) {
        this.host = Objects.requireNonNull(host, "host");
    }

    @Override
    public Boolean apply(final Object value) {
        synchronized (host.lock) {
            if (host.lifecycle.closed) {
                return Boolean.TRUE;
            }
        }
        return value instanceof Boolean answer ? answer : Boolean.TRUE;
    }
}
