package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContentWrapper;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.WheelNotchTarget;
import ApplicationFramework.UserInterface.Toolkit.Core.ActionResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import java.util.Objects;
import java.util.function.IntConsumer;

/** The shell's input root: wraps the window's content and passes each move-wheel notch, +1 or -1,
    on to the wheel-step consumer. Measuring and arranging are left to the content. */
public final class WheelInputRoot extends ContentWrapper implements WheelNotchTarget
{
  /**
   * The semantic id that wrap gives every input root it creates.
   */
  static final SemanticId inputRootSemantics = SemanticId.of("shell.inputRoot");

  /** The name under which a wheel notch is run as an action. */
  private static final String moveWheelAction = "moveWheel";

  private final Control content;
  private final IntConsumer wheelSteps;

  WheelInputRoot(final SemanticId in_semantics, final Control in_content,
           final IntConsumer in_wheelSteps)
  {
    super(in_semantics, in_content);
    // The content is kept here as well, for measuring, arranging and focus.
    content = Objects.requireNonNull(in_content, "content");
    wheelSteps = Objects.requireNonNull(in_wheelSteps, "wheelSteps");
  }

  /** Wraps the content in an input root that sends wheel notches to {@code in_wheelSteps}. */
  public static Control wrap(final Control in_content,
           final IntConsumer in_wheelSteps)
  {
    return new WheelInputRoot(inputRootSemantics, in_content, in_wheelSteps);
  }

  /** Applies one wheel notch; anything other than -1 or +1 is rejected. */
  public ActionResult applyWheelNotch(final int in_direction)
  {
    // Zero and larger steps are rejected before any action runs, so the consumer only ever
    // receives -1 or +1.
    if (in_direction != -1 && in_direction != 1)
    {
      throw new IllegalArgumentException(
        "A move-wheel notch is +1 or -1, not " + in_direction);
    }
    // A valid notch is always answered as handled.
    runOwnedAction(moveWheelAction, in_direction,
      new WheelNotchAction(wheelSteps, in_direction));
    return ActionResult.HANDLED;
  }

  @Override public boolean isFocusable()
  {
    // The root can take focus exactly when its content can.
    return content.canFocus();
  }

  /**
   * Marks this wrapper as the root where input is received for the shell.
   */
  protected boolean isInputRoot() { return true; }

  protected Size measureContent(final LayoutContext in_graphics,
           final Constraints in_constraint)
  {
    return content.measure(in_graphics, in_constraint);
  }

  protected void arrangeContent(final LayoutContext in_graphics)
  {
    //  The content gets its own copy of this root's bounds.
    Rect bounds = bounds();
    Rect snapshot = new Rect(
      bounds.x(), bounds.y(), bounds.width(), bounds.height());
    // Because the content gets a copy, its arranged bounds do not share this root's Rect.
    content.arrange(snapshot, in_graphics);
  }
}
