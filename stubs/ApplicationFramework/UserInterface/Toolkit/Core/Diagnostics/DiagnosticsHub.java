// Stand-in for the toolkit's DiagnosticsHub: where the toolkit reports problems of its UI thread
package ApplicationFramework.UserInterface.Toolkit.Core.Diagnostics;

public interface DiagnosticsHub {
    /** A problem the toolkit noticed (a failed task, a warning about a dialog's owner...). */
    void report(DiagnosticEvent event);

    /** An update of a window's element that threw. */
    void windowUpdateFailed(String element, String update, Throwable failure);
}
