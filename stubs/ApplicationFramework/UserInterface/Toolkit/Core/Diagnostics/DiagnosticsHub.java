// Stand-in for the toolkit's DiagnosticsHub: where the toolkit reports problems of its UI thread
package ApplicationFramework.UserInterface.Toolkit.Core.Diagnostics;

public interface DiagnosticsHub {
    /** A problem the toolkit noticed (a failed task, a warning about a dialog's owner...). */
    void report(DiagnosticEvent event);

    /** A notice in words, reported as a NOTICE event of the application. */
    default void report(String message) {
        report(new DiagnosticEvent(DiagnosticSeverity.NOTICE, "application", message));
    }

    /** An update of a window's element that threw. */
    void windowUpdateFailed(String element, String update, Throwable failure);
}
