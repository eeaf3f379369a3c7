// Stand-in for the common library's IntConstant: the base of a class of typed constants, each with its number
package CommonLibrary;

/** Subclasses declare their constants as static fields and compare them by reference. */
public abstract class IntConstant {
    private final int value;

    protected IntConstant(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + value + ")";
    }
}
