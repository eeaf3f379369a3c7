// Stand-in for the toolkit's CaptionViewer
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class CaptionViewer {
}
