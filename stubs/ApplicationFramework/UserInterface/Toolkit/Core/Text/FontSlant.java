// Stand-in for the toolkit's FontSlant: the slant of a font in styled text
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum FontSlant {
    UPRIGHT, ITALIC
}
