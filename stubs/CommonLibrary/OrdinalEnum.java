// Stand-in for the common library's OrdinalEnum: the base of a class of typed constants, each with its ordinal
package CommonLibrary;

/** Subclasses declare their constants as static fields and compare them by reference; a Constant under this name. */
public abstract class OrdinalEnum<T extends OrdinalEnum<T>> extends Constant<T> {
    protected OrdinalEnum(int ordinal) {
        super(ordinal);
    }
}
