// Stand-in for the toolkit's abstract control base
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control built with a key, a name, a family and a style. */
public abstract class AbstractControl extends Widget {

    protected AbstractControl(Object identity, String name, Object kind, Object style) {
        super(identity, name, kind, style);
    }
}
