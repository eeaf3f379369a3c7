// Stand-in for the common library's IntEnum: the base of a class of typed constants, each with its number
package CommonLibrary;

/** Subclasses declare their constants as static fields and compare them by reference. */
public abstract class IntEnum<T extends IntEnum<T>> {
    private final int value;

    protected IntEnum(int value) {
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
