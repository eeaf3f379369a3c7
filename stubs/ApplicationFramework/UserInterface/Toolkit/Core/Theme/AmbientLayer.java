// Stand-in for the toolkit's AmbientLayer (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

public final class AmbientLayer {
}
