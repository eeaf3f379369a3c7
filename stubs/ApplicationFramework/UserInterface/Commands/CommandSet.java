// Stand-in for the application framework's CommandSet: the commands of an application, by name
package ApplicationFramework.UserInterface.Commands;

import java.util.Collection;

public interface CommandSet {
    /** The command registered under the name, or {@code null}. */
    Command<?> find(String name);

    Collection<Command<?>> all();
}
