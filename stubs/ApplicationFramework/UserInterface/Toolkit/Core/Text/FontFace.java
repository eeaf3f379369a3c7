// Stand-in for the toolkit's FontFace: the font face of a run of styled text
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum FontFace {
    MONOSPACE, REGULAR
}
