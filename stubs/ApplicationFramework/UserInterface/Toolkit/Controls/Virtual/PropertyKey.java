// Stand-in for PropertyKey
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class PropertyKey<T> {
}
