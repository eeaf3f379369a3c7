// Stand-in for the common library's Constant: the base of a class of typed constants, each with its ordinal
package CommonLibrary;

/** Subclasses declare their constants as static fields and compare them by reference. */
public abstract class Constant<T extends Constant<T>> {
    private final int ordinal;

    protected Constant(int ordinal) {
        this.ordinal = ordinal;
    }

    public final int ordinal() {
        return ordinal;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + ordinal + ")";
    }
}
