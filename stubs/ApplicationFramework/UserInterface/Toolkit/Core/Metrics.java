// Stand-in for the toolkit's Metrics: a window's base measures (scale and spacing unit)
package ApplicationFramework.UserInterface.Toolkit.Core;

public record Metrics(double scale, int spacingUnit) {
    public static Metrics defaults() {
        return new Metrics(1.0, 4);
    }
}
