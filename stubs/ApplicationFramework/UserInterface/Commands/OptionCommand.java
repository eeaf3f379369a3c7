// Stand-in for the application framework's OptionCommand: a command that sets a setting to one option
package ApplicationFramework.UserInterface.Commands;

import java.util.Objects;

public abstract class OptionCommand<T, V> extends Command<T> {
    protected final V value;

    protected OptionCommand(T application, V value) {
        super(application);
        this.value = value;
    }

    /** The setting's current option. */
    protected abstract V readSetting();

    /** Stores {@code option} in the setting, which held {@code previous}. */
    protected abstract void writeSetting(V option, V previous);

    @Override
    protected boolean execute(boolean alreadyChecked) {
        V previous = readSetting();
        if (!Objects.equals(previous, value)) {
            writeSetting(value, previous);
        }
        setSelected(isSelected());
        return true;
    }

    @Override
    public boolean isSelected() {
        return Objects.equals(readSetting(), value);
    }
}
