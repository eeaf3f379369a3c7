// Stand-in for the toolkit's AmbientEffect (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

public final class AmbientEffect {
}
