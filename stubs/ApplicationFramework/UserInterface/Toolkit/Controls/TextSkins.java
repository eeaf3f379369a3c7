// Stand-in for the toolkit's TextSkins
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum TextSkins {
}
