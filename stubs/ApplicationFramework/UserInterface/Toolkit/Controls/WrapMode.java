// Stand-in for the toolkit's WrapMode: where a text breaks its lines
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum WrapMode {
    WORD
}
