// Stand-in for TooltipProvider
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface TooltipProvider {
}
