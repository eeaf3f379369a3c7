// Stand-in for AuxiliaryControlFactory
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class AuxiliaryControlFactory {
}
