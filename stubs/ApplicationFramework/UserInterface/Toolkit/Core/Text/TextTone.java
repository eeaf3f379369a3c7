// Stand-in for the toolkit's TextTone: the tone (colour role) of a run of styled text
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum TextTone {
    ACCENT, CAUTION, DEFAULT, ERROR, MUTED, NEGATIVE, NEUTRAL, NORMAL, PLAIN, POSITIVE, PRIMARY, SECONDARY, STRONG, SUCCESS, WARNING
}
