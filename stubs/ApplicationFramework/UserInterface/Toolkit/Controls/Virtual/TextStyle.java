// Stand-in for TextStyle
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class TextStyle {
}
