// Stand-in for the desktop toolkit's ParagraphStyle: how a message dialog's paragraph is set
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public enum ParagraphStyle {
    PLAIN
}
