// Stand-in for the toolkit's Presentation
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Presentation {
}
