// Stand-in for the toolkit's DocumentLayoutBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class DocumentLayoutBuilder {
}
