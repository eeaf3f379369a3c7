// Stand-in for the common library's CodedConstant: the base of a class of typed constants, each with its code
package CommonLibrary;

/** Subclasses declare their constants as static fields and compare them by reference. */
public abstract class CodedConstant<T extends CodedConstant<T>> {
    private final int code;

    protected CodedConstant(int code) {
        this.code = code;
    }

    public final int code() {
        return code;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + code + ")";
    }
}
