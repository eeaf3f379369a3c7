// Stand-in for the toolkit's Mnemonic: the key that, with Alt, activates a labelled control
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record Mnemonic(char key) {
    /** Whether {@code c} is this mnemonic's key, ignoring case. */
    public boolean matches(char c) {
        return Character.toLowerCase(c) == Character.toLowerCase(key);
    }
}
