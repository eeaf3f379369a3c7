// Stand-in for the toolkit's OptionLayout: how a choice lays out its options
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum OptionLayout {
    TILE
}
