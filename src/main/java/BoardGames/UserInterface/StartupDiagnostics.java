package BoardGames.UserInterface;

import ApplicationFramework.UserInterface.Toolkit.Core.Diagnostics.DiagnosticEvent;
import ApplicationFramework.UserInterface.Toolkit.Core.Diagnostics.DiagnosticsHub;

import java.util.Objects;

/**
 * Passes the problems the toolkit reports to the startup listener, one line each.
 */
final class StartupDiagnostics implements DiagnosticsHub {
    private final StartupListener listener;

    StartupDiagnostics(final StartupListener listener) {
        this.listener = Objects.requireNonNull(listener, "listener");
    }

    @Override
    public void report(final DiagnosticEvent event) {
        listener.accept(event.getSeverity() + " " + event.getSite() + ": " + event.getMessage());
    }

    @Override
    public void windowUpdateFailed(final String element, final String update, final Throwable failure) {
        listener.accept("Window update failed: " + element + " (" + update + "): " + failure);
    }
}
