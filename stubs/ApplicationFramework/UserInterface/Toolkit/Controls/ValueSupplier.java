// Stand-in for the toolkit's value supplier
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** Supplies a control's current value. */
@FunctionalInterface
public interface ValueSupplier<T> {

    T get();
}
