// Stand-in for PropertyKey
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class PropertyKey<T> {

    /** The value of the property for a row that does not carry it. */
    public T defaultValue() {
        return null;
    }
}
