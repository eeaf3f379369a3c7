// Stand-in for the toolkit's ColorRole: which theme colour a run of text is drawn in
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum ColorRole {
    NORMAL, MUTED, ACCENT
}
