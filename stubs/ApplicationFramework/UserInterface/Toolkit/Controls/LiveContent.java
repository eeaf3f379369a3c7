// Stand-in for the toolkit's LiveContent: content that is updated while shown, through a scheduler
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface LiveContent extends ContentView {
    UpdateScheduler getScheduler();
}
