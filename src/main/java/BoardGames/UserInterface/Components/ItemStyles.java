package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.RunKind;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.RunKindVisitor;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

/**
 * Text styles read from a {@link ThemeSheet} and bundled for the
 * painter. {@link #selectStyle(RunKind, boolean)} picks one of the
 * styles through a {@link RunKind}.
 */
final class ItemStyles implements RunKindVisitor<TextStyle> {
  /**
   * Every style is read once in the constructor. A new bundle is built on each paint, so theme
   * changes show up on the next paint.
   */
  private final TextStyle defaultStyle;
  private final TextStyle activeStyle;
  private final TextStyle focusStyle;
  private final TextStyle pressedStyle;
  private final TextStyle disabledStyle;
  private final TextStyle selectedStyle;
  private final TextStyle checkedStyle;
  private final TextStyle uncheckedStyle;
  private final TextStyle plainStyle;

  /**
   * Reads the styles from {@code sheet}.
   *
   * @param sheet the active {@link ThemeSheet}
   */
  ItemStyles( ThemeSheet sheet ) {
    this.defaultStyle = sheet.get(
        StyleKeys.TEXT_DEFAULT );
    this.activeStyle = sheet.get(
        StyleKeys.TEXT_ACTIVE );
    this.focusStyle = sheet.get(
        StyleKeys.TEXT_FOCUS );
    this.pressedStyle = sheet.get(
        StyleKeys.TEXT_PRESSED );
    this.disabledStyle = TextStyle.inked( sheet.get( StyleKeys.TEXT_PLAIN ),
        sheet.get( StyleKeys.TEXT_DISABLED ) );
    this.selectedStyle = sheet.get(
        StyleKeys.TEXT_SELECTED );
    this.checkedStyle = sheet.get(
        StyleKeys.TEXT_CHECKED );
    this.uncheckedStyle = sheet.get(
        StyleKeys.TEXT_UNCHECKED );
    this.plainStyle = sheet.get(
        StyleKeys.TEXT_PLAIN );
  }

  /**
   * Returns the plain style when not marking, otherwise the style that
   * {@code visitor} picks from this bundle.
   *
   * @param visitor      the run kind that chooses the style
   * @param markingMode  whether the label is marking
   * @return the style to use
   */
  TextStyle selectStyle( RunKind visitor,
      boolean markingMode ) {
    // With marking off, the run kind is never consulted; the plain style wins for every kind.
    if( !markingMode ) {
      return this.plainStyle;
    }
    // The run kind calls back one of the getters below, so which style it returns is decided by
    // the RunKind, not here.
    return visitor.accept( this );
  }

  /**
   * These package-private getters are used directly by the painter for the plain, focus and
   * default cases, which do not go through a run kind.
   */
  TextStyle getDefaultStyle() { return this.defaultStyle; }
  TextStyle getActiveStyle() { return this.activeStyle; }
  TextStyle getFocusStyle() { return this.focusStyle; }
  TextStyle getPlainStyle() { return this.plainStyle; }

  /**
   * Returns the default text style.
   *
   * @return the default {@link TextStyle}
   */
  @Override
  public TextStyle getDefaultStyleOption() {
    return this.defaultStyle;
  }

  /**
   * Returns the active text style.
   *
   * @return the active {@link TextStyle}
   */
  @Override
  public TextStyle getActiveStyleOption() {
    return this.activeStyle;
  }

  /**
   * These overrides are the styles that a RunKind can reach through accept.
   */
  @Override
  public TextStyle getPressedStyle() { return this.pressedStyle; }

  @Override
  public TextStyle getDisabledStyle() { return this.disabledStyle; }

  @Override
  public TextStyle getSelectedStyle() { return this.selectedStyle; }

  @Override
  public TextStyle getCheckedStyle() { return this.checkedStyle; }

  @Override
  public TextStyle getUncheckedStyle() { return this.uncheckedStyle; }

  /**
   * The Object variants return the same instances as the typed getters, so both paths always
   * agree.
   */
  @Override
  public Object getDisabledStyleObject() {
    return getDisabledStyle();
  }

  @Override
  public Object getUncheckedStyleObject() {
    return getUncheckedStyle();
  }

  @Override
  public Object getCheckedStyleObject() {
    return getCheckedStyle();
  }

  @Override
  public Object getSelectedStyleObject() {
    return getSelectedStyle();
  }

  @Override
  public Object getPressedStyleObject() {
    return getPressedStyle();
  }

  @Override
  public Object getActiveStyleObject() {
    return getActiveStyleOption();
  }

  @Override
  public Object getDefaultStyleObject() {
    return getDefaultStyleOption();
  }
}
