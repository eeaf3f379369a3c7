package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContainerElement;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.MutationBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.PlanarElement;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Extent;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;

import java.util.Objects;

/**
 * The body of the {@link StatusBar}: a single child laid out in the slot's full bounds, with a
 * fixed height resolved through the theme.
 *
 * <p>A height change is not applied directly: {@link #bindHeight bindHeight} binds a
 * {@link HeightChangeTracker}, which applies the new height and requests a new layout.
 */
final class StatusBarSlot extends ContainerElement {

  private final PlanarElement content;
  /**
   * Package-private and mutable so HeightChangeTracker can apply a bound height. It holds the
   * value before theme resolution.
   */
  int height;

  /**
   * Builds a slot reporting {@code height} as its fixed height.
   *
   * @param scope the slot's scope
   * @param child the body
   * @param height the body's fixed height, before theme resolution
   * @throws NullPointerException if {@code child} is {@code null}
   * @throws IllegalArgumentException if {@code height} is less than one
   */
  StatusBarSlot(SemanticKey scope, PlanarElement child, int height) {
    super(scope, child);
    this.content = Objects.requireNonNull(child, "content");
    // This is the same check as bindHeight, so the stored height is never below one.
    requirePositive(height);
    this.height = height;
  }

  /**
   * Returns the body's fixed height.
   *
   * @return the body's fixed height, before theme resolution
   */
  int getHeight() {
    checkAccess();
    return this.height;
  }

  /**
   * Binds a change to the body's height, applied by a {@link HeightChangeTracker}.
   *
   * @param batch the mutation batch
   * @param height the new height
   * @throws NullPointerException if {@code batch} is {@code null}
   * @throws IllegalArgumentException if {@code height} is less than one
   */
  void bindHeight(MutationBatch batch, int height) {
    MutationBatch checked = Objects.requireNonNull(batch, "batch");
    requirePositive(height);
    // The height is not written here; the tracker writes it when the batch applies the binding.
    HeightChangeTracker tracker = new HeightChangeTracker(this, height);
    // The binding is keyed by the slot's path plus ".height". String.valueOf turns a null path
    // into "null".
    bind(checked, String.valueOf(path()) + ".height", tracker);
  }

  @Override
  protected boolean clipsChildren() {
    return true;
  }

  @Override
  public Size measure(LayoutContext context, Constraints bounds) {
    if (!this.content.visibility().takesSpace()) {
      // Collapsed content makes the slot as small as the bounds allow.
      return bounds.constrain(0, 0);
    }
    Extent widthRange = bounds.width();
    // The child gets the caller's width range and exactly the resolved height. The slot then
    // reports the child's width with that height.
    int heightValue = ThemeMetricsSpec.resolve(context.theme(), this.height);
    Extent heightRange = Extent.exactly(heightValue);
    Constraints childBounds = new Constraints(widthRange, heightRange);
    return bounds.constrain(this.content.computeSize(context, childBounds).width(), heightValue);
  }

  @Override
  protected void arrange(LayoutContext context) {
    if (!this.content.visibility().takesSpace()) {
      this.content.skipLayout();
      return;
    }
    Rect area = this.bounds();
    // The content always fills the slot's full bounds.
    this.content.layout(area, context);
  }

  private static void requirePositive(int value) {
    if (value < 1) {
      throw new IllegalArgumentException("a status-bar height is positive");
    }
  }
}
