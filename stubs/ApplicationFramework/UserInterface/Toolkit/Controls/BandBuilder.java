// Stand-in for the toolkit's BandBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class BandBuilder {
}
