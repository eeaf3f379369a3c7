// Stand-in for the common library's OrdinalEnum: the base of a class of typed constants, each with its ordinal
package CommonLibrary;

/** Subclasses declare their constants as static fields and compare them by reference. */
public abstract class OrdinalEnum<T extends OrdinalEnum<T>> {
    private final int ordinal;

    protected OrdinalEnum(int ordinal) {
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
