package BoardGames.UserInterface.repertoire;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * The notice that a part of the main window stopped: run, it puts the notice in the main window's
 * status line; given the failure's presentation (its stack trace), it writes that to the log.
 */
final class ShutdownNotice implements Runnable, Consumer<String> {

    static final String NOTICE =
            "A part of the main window stopped updating. Save your work and restart the application.";

    private final BoardShell host;

    ShutdownNotice(final BoardShell host) {
        this.host = Objects.requireNonNull(host, "host");
    }

    @Override
    public void run() {
        host.components.showHint(NOTICE);
    }

    @Override
    public void accept(final String presentation) {
        host.failures.logFailure(presentation, null);
    }
}
