// Stand-in for the toolkit's ContentMode: how dialog content is placed
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum ContentMode {
    CENTERED
}
