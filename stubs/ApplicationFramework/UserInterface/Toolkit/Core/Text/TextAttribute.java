// Stand-in for the toolkit's TextAttribute (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum TextAttribute {
    EMPHASIS, FONT_WEIGHT, LINK, OVERLAY_STYLE, POSTURE, WEIGHT
}
