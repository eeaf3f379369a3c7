// Stand-in for the toolkit's TextFitter (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public final class TextFitter {
}
