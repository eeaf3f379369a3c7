// Stand-in for the toolkit's DiagnosticEvent: one problem report (severity, where, what)
package ApplicationFramework.UserInterface.Toolkit.Core.Diagnostics;

public record DiagnosticEvent(DiagnosticSeverity severity, String site, String message) {
    public DiagnosticSeverity getSeverity() {
        return severity;
    }

    public String getSite() {
        return site;
    }

    public String getMessage() {
        return message;
    }
}
