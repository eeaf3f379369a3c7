// Stand-in for the toolkit's ElementBehavior: how an element behaves: on its own or by hand
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum ElementBehavior {
    AUTOMATIC
}
