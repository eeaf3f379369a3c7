// Stand-in for the toolkit's ItemSizing: how an item in a strip takes its size
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum ItemSizing {
    NATURAL
}
