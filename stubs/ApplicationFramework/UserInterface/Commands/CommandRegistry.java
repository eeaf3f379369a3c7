// Stand-in for the application framework's CommandRegistry: holds the application's commands and runs them when asked
package ApplicationFramework.UserInterface.Commands;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The commands are the public {@link Command} fields of the subclass, each under its field name,
 * and those added with {@link #register}.
 */
public abstract class CommandRegistry implements CommandSet {
    private final Map<String, Command<?>> registered = new LinkedHashMap<>();

    public void register(String name, Command<?> command) {
        registered.put(name, command);
    }

    /** Adds a command under its class's simple name (e.g. "WebPageExportCommand"). */
    public void register(Command<?> command) {
        register(command.getClass().getSimpleName(), command);
    }

    private Map<String, Command<?>> commands() {
        Map<String, Command<?>> all = new LinkedHashMap<>();
        for (Field field : getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !Command.class.isAssignableFrom(field.getType())) {
                continue;
            }
            try {
                if (field.get(this) instanceof Command<?> command) {
                    all.put(field.getName(), command);
                }
            } catch (IllegalAccessException e) {
                // Public fields are always readable.
            }
        }
        all.putAll(registered);
        return all;
    }

    @Override
    public Command<?> find(String name) {
        return commands().get(name);
    }

    @Override
    public Collection<Command<?>> all() {
        return new ArrayList<>(commands().values());
    }

    /**
     * Runs the command registered under the name.
     *
     * @return whether such a command exists and did its work
     */
    public boolean run(String name) {
        Command<?> command = find(name);
        return command != null && command.execute();
    }

    /** Lets every command tell its listeners whether it is enabled now. */
    public void updateAll() {
        for (Command<?> command : all()) {
            command.updateEnabled();
        }
    }
}
