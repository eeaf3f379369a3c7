// Stand-in for the toolkit's choice handler
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** Told when the user picks a choice. */
@FunctionalInterface
public interface ChoiceHandler {

    void handle(ChoiceEvent event);
}
