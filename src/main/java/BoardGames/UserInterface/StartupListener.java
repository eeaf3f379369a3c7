package BoardGames.UserInterface;

import CommonLibrary.logging.Logger;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Receives startup diagnostic lines: into the application's log once it is open, else into the
 * fallback output given at construction (none when {@code null}).
 */
final class StartupListener implements Consumer<String> {
    private final StartupContext context;
    private final Consumer<String> fallback;

    StartupListener(final StartupContext context, final Consumer<String> fallback) {
        this.context = Objects.requireNonNull(context, "context");
        this.fallback = fallback;
    }

    @Override
    public void accept(final String line) {
        final Logger logger = context.logger();
        if (logger != null) {
            logger.log(line);
            return;
        }
        if (fallback != null) {
            fallback.accept(line);
        }
    }
}
