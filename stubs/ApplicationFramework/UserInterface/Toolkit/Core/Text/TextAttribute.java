// Stand-in for the toolkit's TextAttribute: the attributes a run of styled text can carry
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum TextAttribute {
    EMPHASIS, FONT_WEIGHT, LINK, OVERLAY_STYLE, POSTURE, WEIGHT
}
