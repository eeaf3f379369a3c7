// Stand-in for the toolkit's LongRange
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class LongRange {
}
