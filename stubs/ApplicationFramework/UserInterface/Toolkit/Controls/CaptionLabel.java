// Stand-in for the toolkit's CaptionLabel
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class CaptionLabel {
}
