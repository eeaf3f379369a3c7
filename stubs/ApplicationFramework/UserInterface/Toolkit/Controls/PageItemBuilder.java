// Stand-in for the toolkit's PageItemBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class PageItemBuilder {
}
