// Stand-in for IntentHandler
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface IntentHandler {
}
