// Stand-in for the common library's OrdinalConstant: the base of a class of typed constants, each with its ordinal
package CommonLibrary;

/** Subclasses declare their constants as static fields and compare them by reference; a Constant under this name. */
public abstract class OrdinalConstant<T extends OrdinalConstant<T>> extends Constant<T> {
    protected OrdinalConstant(int ordinal) {
        super(ordinal);
    }
}
