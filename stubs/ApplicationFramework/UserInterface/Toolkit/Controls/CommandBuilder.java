// Stand-in for the toolkit's CommandBuilder: sets whether a command starts enabled and why not, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class CommandBuilder {
    private final CommandId id;
    private final Runnable action;
    private boolean enabled = true;
    private String disabledReason = "";

    CommandBuilder(CommandId id, Runnable action) {
        this.id = id;
        this.action = action;
    }

    public CommandBuilder enabled(boolean value) {
        enabled = value;
        return this;
    }

    public CommandBuilder disabledReason(String reason) {
        disabledReason = reason == null ? "" : reason;
        return this;
    }

    public Command build() {
        return new Command(id, action, enabled, disabledReason);
    }
}
