// Stand-in for the desktop toolkit's PromptText: which text of a prompt is set
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public enum PromptText {
    TITLE,
    MESSAGE
}
