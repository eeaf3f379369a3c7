// Stand-in for the toolkit's NamedConstant: base of a class of named, numbered constants (an enum that can be extended)
package ApplicationFramework.UserInterface.Toolkit.Core;

/** The same base as {@link EnumValue}, under the name some callers give it. */
public abstract class NamedConstant extends EnumValue {
    protected NamedConstant(String name, int ordinal) {
        super(name, ordinal);
    }
}
