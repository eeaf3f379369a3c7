// Stand-in for the toolkit's KeyStroke: a key pressed with a set of modifier keys
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record KeyStroke(Key key, KeyModifiers modifiers) {
    public KeyStroke {
        Objects.requireNonNull(key, "key");
        modifiers = modifiers == null ? KeyModifiers.none() : modifiers;
    }
}
