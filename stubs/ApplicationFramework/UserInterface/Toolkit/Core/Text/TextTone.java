// Stand-in for the toolkit's TextTone (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum TextTone {
    ACCENT, CAUTION, DEFAULT, ERROR, MUTED, NEGATIVE, NEUTRAL, NORMAL, POSITIVE, PRIMARY, SECONDARY, STRONG, SUCCESS, WARNING
}
