// Stand-in for the toolkit's DiagnosticSeverity: how serious a reported problem is
package ApplicationFramework.UserInterface.Toolkit.Core.Diagnostics;

public enum DiagnosticSeverity {
    NOTICE("notice"), WARNING("warning"), ERROR("error");

    private final String label;

    DiagnosticSeverity(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
