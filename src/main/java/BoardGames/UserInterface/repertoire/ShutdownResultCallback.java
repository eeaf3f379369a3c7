package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Desktop.CloseRequest;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Hands the settled result of the shutdown that a close request started back to the lifecycle,
 * which accepts or vetoes the request.
 */
final class ShutdownResultCallback implements BiConsumer<Boolean, Throwable> {

    private final BoardShell host;
    private final CloseRequest request;

    ShutdownResultCallback(final BoardShell host, final CloseRequest request) {
        this.host = Objects.requireNonNull(host, "host");
        this.request = Objects.requireNonNull(request, "request");
    }

    /** The shutdown settled: completed (TRUE), refused (FALSE or null) or failed. */
    void complete(final Boolean result, final Throwable failure) {
        host.lifecycle.onShutdownResult(request, result, failure);
    }

    @Override
    public void accept(final Boolean result, final Throwable failure) {
        complete(result, failure);
    }
}
