// Stand-in for the toolkit's action handler (what a button or link runs)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** What a button or link runs when it is activated. As a button action it hands on the button's event. */
@FunctionalInterface
public interface ActionHandler extends ButtonAction {

    void handle(LinkAction action);

    @Override
    default void onAction(ButtonEvent event) {
        handle(new LinkAction(event.getSource()));
    }
}
