// Stand-in for the toolkit's TextRole: the role of a run of styled text (heading, muted...)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum TextRole {
    ACCENT, EMPHASIS, HEADING, HIGHLIGHT, MUTED, NORMAL, SECONDARY
}
