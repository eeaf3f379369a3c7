// Stand-in for the toolkit's ExtensibleEnum: base of a class of named, numbered constants (an enum that can be extended)
package ApplicationFramework.UserInterface.Toolkit.Core;

/** The same base as {@link EnumValue}, under the name some callers give it. */
public abstract class ExtensibleEnum extends EnumValue {
    protected ExtensibleEnum(String name, int ordinal) {
        super(name, ordinal);
    }
}
