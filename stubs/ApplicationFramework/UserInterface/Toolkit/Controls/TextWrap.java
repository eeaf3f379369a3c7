// Stand-in for the toolkit's TextWrap: whether a text breaks into lines
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum TextWrap {
    WRAP
}
