// Stand-in for AuxiliaryControlFactory
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface AuxiliaryControlFactory {
}
