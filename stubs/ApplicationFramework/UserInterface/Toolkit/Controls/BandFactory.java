// Stand-in for the toolkit's BandFactory
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class BandFactory {
}
