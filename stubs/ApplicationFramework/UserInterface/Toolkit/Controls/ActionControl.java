// Stand-in for the toolkit's action control base
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control that runs an action when activated. */
public abstract class ActionControl extends Widget {

    protected ActionControl(Object identity, String name, Object kind) {
        super(identity, name, kind);
    }

    /** The semantics service the control publishes its node to (the stand-in's window keeps none: one shared, empty service). */
    protected ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsService semanticsService() {
        return NO_SEMANTICS;
    }

    private static final ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsService NO_SEMANTICS =
            new ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsService() {
            };

    /** Activates the control, as a click or the space key does: it runs its action. */
    public void activate() {
        tkActivate();
    }

    /** The control's title: its accessible name. */
    protected String title() {
        String name = getAccessibleName();
        return name == null ? "" : name;
    }
}
