// Stand-in for the toolkit's PasswordField builder: sets up a password field and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class PasswordFieldBuilder {
    private final Object key;
    private final String label;
    private EchoMode echoMode = EchoMode.HIDDEN;
    private Validation validation;

    PasswordFieldBuilder(Object key, String label) {
        this.key = key;
        this.label = label;
    }

    public PasswordFieldBuilder echoMode(EchoMode mode) {
        this.echoMode = mode;
        return this;
    }

    /** The state the field starts in: enabled when valid, and its visibility. */
    public PasswordFieldBuilder validation(Validation validation) {
        this.validation = validation;
        return this;
    }

    public PasswordField build() {
        return new PasswordField(key, label, echoMode, validation);
    }
}
