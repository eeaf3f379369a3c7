// Stand-in for the common library's IntEnum: the base of a class of typed constants, each with its number
package CommonLibrary;

/** Subclasses declare their constants as static fields and compare them by reference; the number is kept as an {@link IntConstant} keeps it. */
public abstract class IntEnum<T extends IntEnum<T>> extends IntConstant {
    protected IntEnum(int value) {
        super(value);
    }
}
