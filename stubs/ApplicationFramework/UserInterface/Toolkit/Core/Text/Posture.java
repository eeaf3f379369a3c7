// Stand-in for the toolkit's Posture: the posture (upright or italic) of a run of styled text
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum Posture {
    ITALIC, REGULAR
}
