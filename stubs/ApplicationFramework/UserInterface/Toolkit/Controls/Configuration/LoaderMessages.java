// Stand-in for LoaderMessages
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public class LoaderMessages {
}
