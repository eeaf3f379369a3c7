// Stand-in for the toolkit's OptionStyle: how a choice draws its options
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum OptionStyle {
    PLAIN
}
