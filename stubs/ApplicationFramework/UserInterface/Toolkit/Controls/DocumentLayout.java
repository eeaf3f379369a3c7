// Stand-in for the toolkit's DocumentLayout
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class DocumentLayout {
}
