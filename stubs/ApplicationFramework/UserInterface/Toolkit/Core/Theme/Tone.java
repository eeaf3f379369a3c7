// Stand-in for the toolkit's Tone: the tone of a status shown to the user
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

public enum Tone {
    PENDING, WARNING
}
