// Stand-in for the toolkit's MeterControl
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class MeterControl {
}
