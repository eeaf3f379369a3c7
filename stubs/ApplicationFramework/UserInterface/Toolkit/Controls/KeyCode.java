// Stand-in for the toolkit's KeyCode: the code of a keyboard key, named as a Key is
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class KeyCode extends Key {
    public KeyCode(String name) {
        super(name);
    }
}
