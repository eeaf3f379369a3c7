// Stand-in for the application framework's ChoiceCommand: a command that selects one value of a setting
package ApplicationFramework.UserInterface.Commands;

import java.util.Objects;

/** Selects {@link #choice}: asks {@link #onConfirm}, then writes the choice unless the setting already holds it. */
public abstract class ChoiceCommand<T, V> extends Command<T> {
    protected V choice;

    protected ChoiceCommand(T application, V choice) {
        super(application);
        this.choice = choice;
    }

    /** Sets the value the command selects when it runs next. */
    public void setChoice(V choice) {
        this.choice = choice;
    }

    /** The setting's current value. */
    protected abstract V readValue();

    /** Stores {@code value} in the setting, which held {@code previous}. */
    protected abstract void writeValue(V value, V previous);

    /**
     * @param startup whether the choice is made at start
     * @return whether the choice may go through now
     */
    protected boolean onConfirm(boolean startup) {
        return true;
    }

    @Override
    protected boolean execute(boolean alreadyChecked) {
        V previous = readValue();
        if (!onConfirm(false)) {
            return false;
        }
        if (!Objects.equals(readValue(), choice)) {
            writeValue(choice, previous);
        }
        setSelected(true);
        return true;
    }

    @Override
    public boolean isSelected() {
        return Objects.equals(readValue(), choice);
    }
}
