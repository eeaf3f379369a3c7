// Stand-in for the toolkit's intent handler
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** Runs an intent a control raised. */
@FunctionalInterface
public interface IntentHandler {

    void handle(Intent intent);
}
