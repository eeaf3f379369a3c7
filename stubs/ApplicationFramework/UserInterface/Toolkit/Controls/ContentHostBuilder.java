// Stand-in for the toolkit's ContentHostBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class ContentHostBuilder {
}
