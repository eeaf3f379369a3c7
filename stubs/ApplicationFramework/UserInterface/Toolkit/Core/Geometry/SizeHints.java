// Stand-in for the toolkit's SizeHints: the smallest and preferred sizes known for a control
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public record SizeHints(Size minimum, Size preferred) {
}
