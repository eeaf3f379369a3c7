// Stand-in for the toolkit's FontFace (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum FontFace {
    MONOSPACE, REGULAR
}
