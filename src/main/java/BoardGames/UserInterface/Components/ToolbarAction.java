package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonAction;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Modifiers;
import ApplicationFramework.UserInterface.Toolkit.Controls.PointerEvent;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ActivationCommand;

import java.util.Objects;

/**
 * The handler of the toolbar's game-organizer control. A press runs the main window's control the
 * held modifiers pick: the new-game control, or with the alternate modifier the game-list control
 * (see {@link ToolbarStrip#pickControl(Modifiers)}).
 */
final class ToolbarAction implements ButtonAction {

    private static final Modifiers NO_MODIFIERS = new Modifiers(false, false, false);

    private final ToolbarStrip strip;

    ToolbarAction(ToolbarStrip strip) {
        this.strip = Objects.requireNonNull(strip, "strip");
    }

    /** A press without modifiers, as a button reports it: runs the new-game control. */
    @Override
    public void onAction(ButtonEvent event) {
        activate(NO_MODIFIERS);
    }

    /** A pointer press: the modifiers held during it pick the control. */
    public boolean onPress(PointerEvent event) {
        Modifiers modifiers = event == null ? null : event.getModifiers();
        return activate(modifiers == null ? NO_MODIFIERS : modifiers);
    }

    /**
     * Activates the control the modifiers pick, as a click on it would.
     *
     * @return whether the control handled the activation
     */
    public boolean activate(Modifiers modifiers) {
        Control target = strip.pickControl(Objects.requireNonNull(modifiers, "modifiers"));
        return target != null && target.perform(new ActivationCommand());
    }
}
