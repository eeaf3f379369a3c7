package BoardGames.UserInterface;

import java.util.List;
import java.util.Objects;

/**
 * Background check of the short codes the application registers: they are logged, and the
 * first one is shown in the board shell's code field.
 */
final class CodeQueue implements Runnable {
    private final BoardGameApplication application;

    CodeQueue(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public void run() {
        final List<Short> codes = application.shortCodes();
        if (codes.isEmpty()) {
            return;
        }
        if (application.logger != null) {
            application.logger.log("Short codes registered: " + codes);
        }
        application.showCode(String.format("%04X", codes.getFirst() & 0xFFFF));
    }
}
