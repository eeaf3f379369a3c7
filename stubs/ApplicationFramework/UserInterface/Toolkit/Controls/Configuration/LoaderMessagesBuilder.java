// Stand-in for LoaderMessagesBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public class LoaderMessagesBuilder {
}
