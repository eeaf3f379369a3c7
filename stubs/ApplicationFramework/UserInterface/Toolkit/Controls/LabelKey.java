// Stand-in for the toolkit's LabelKey: the key a label's text is found under
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record LabelKey(String value) {
    public LabelKey {
        Objects.requireNonNull(value, "value");
    }
}
