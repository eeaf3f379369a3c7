// Stand-in for the toolkit's Posture (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum Posture {
    ITALIC, REGULAR
}
