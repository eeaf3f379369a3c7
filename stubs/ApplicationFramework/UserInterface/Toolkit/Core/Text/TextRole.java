// Stand-in for the toolkit's TextRole (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum TextRole {
    ACCENT, EMPHASIS, HEADING, HIGHLIGHT, MUTED, NORMAL, SECONDARY
}
