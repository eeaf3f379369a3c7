// Stand-in for the toolkit's ChoiceListener: told when an option of a choice control is chosen
package ApplicationFramework.UserInterface.Toolkit.Controls;

@FunctionalInterface
public interface ChoiceListener {
    void choiceMade(ChoiceEvent event);
}
