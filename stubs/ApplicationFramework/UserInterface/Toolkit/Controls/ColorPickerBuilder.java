// Stand-in for the toolkit's ColorPickerBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class ColorPickerBuilder {
}
