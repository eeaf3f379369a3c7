// Stand-in for the toolkit's Tone: the emphasis of a status text
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum Tone {
    PLAIN,
    ALERT
}
