// Stand-in for the toolkit's StatusIcon: the icon a status label or text block shows
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

/** Whether the icon shows, and the weight it shows: a check, a warning, an error. */
public final class StatusIcon {
    public static final StatusIcon CHECK = new StatusIcon(true, Severity.NONE);

    private final boolean visible;
    private final Severity severity;

    public StatusIcon(boolean visible, Severity severity) {
        this.visible = visible;
        this.severity = Objects.requireNonNull(severity, "severity");
    }

    public boolean visible() {
        return visible;
    }

    public Severity severity() {
        return severity;
    }
}
