// Stand-in for the toolkit's action handler (what a button or link runs)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** What a button or link runs when it is activated. */
@FunctionalInterface
public interface ActionHandler {

    void handle(LinkAction action);
}
