package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.CommandBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.IconSpec;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyResult;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyStroke;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Core.PendingResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ActivateCommand;

import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Card node for Online playable objects.
 *
 * <p>Pointer enter and exit toggle the card's selection state. Activation by pointer release,
 * keyboard or semantic command is delivered to the supplied listener as a {@link CardEvent}.
 * Content replacement is queued as a pending action keyed by the card's node id.</p>
 */
public final class OnlineCard extends Control {

  /** Control type of online cards. */
  public static final ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue<OnlineCard> CARD_TYPE =
      new ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue<>("onlineCard", OnlineCard.class);

  /**
   * Actions advertised in the semantic node. Only ACTIVATE is handled in this class, and other
   * commands go to the superclass.
   */
  private static final Set<ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticAction> SEMANTIC_ROLES =
      Set.of(ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticAction.ACTIVATE,
          ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticAction.FOCUS);

  /**
   * Returned by ContentReplaceAction when the content really changes. The SEMANTICS flag matters
   * because describeSemantics reads the content's label and status text.
   */
  static final ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult HOVER_FOCUS = ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult.of(
      ApplicationFramework.UserInterface.Toolkit.Core.UpdateFlag.PAINT,
      new ApplicationFramework.UserInterface.Toolkit.Core.UpdateFlag[] {
          ApplicationFramework.UserInterface.Toolkit.Core.UpdateFlag.LAYOUT,
          ApplicationFramework.UserInterface.Toolkit.Core.UpdateFlag.SEMANTICS});

  /**
   * Selection changes only need a repaint.
   */
  private static final ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult CHANGED = ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult.REPAINT;
  /**
   * Returned once an activation has been scheduled for the listener.
   */
  private static final ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult SENT = ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult.HANDLED;

  private final long gameId;
  private final Consumer<CardEvent> onAction;

  /**
   * Package-private so ContentReplaceAction can swap it when the queued action applies. The
   * constructor and both replace methods reject null content.
   */
  CardContent content;
  private boolean selected;

  /**
   * Creates an Online card.
   *
   * @param scopeId unique in-scope node id
   * @param name control name
   * @param gameId Online GameObject id
   * @param openingContent initial content
   * @param onAction receiver for local actions; may be {@code null}
   */
  public OnlineCard(
      ApplicationFramework.UserInterface.Toolkit.Core.Semantics.NodeId scopeId,
      String name,
      long gameId,
      CardContent openingContent,
      Consumer<CardEvent> onAction) {
    // Passes a null builder to the full constructor.
    this(scopeId, name, gameId, openingContent, onAction, null);
  }

  /**
   * Creates an Online card with an explicit control builder.
   *
   * @param scopeId unique in-scope node id
   * @param name control name
   * @param gameId Online GameObject id
   * @param openingContent initial content
   * @param onAction receiver for local actions; may be {@code null}
   * @param builder control builder
   * @throws NullPointerException when {@code openingContent} is null
   */
  public OnlineCard(
      ApplicationFramework.UserInterface.Toolkit.Core.Semantics.NodeId scopeId,
      String name,
      long gameId,
      CardContent openingContent,
      Consumer<CardEvent> onAction,
      ControlBuilder<OnlineCard> builder) {
    // The control role is DEFAULT, while describeSemantics reports the role BUTTON on its own.
    super(scopeId, name, ApplicationFramework.UserInterface.Toolkit.Controls.ControlRole.DEFAULT, builder);
    this.gameId = gameId;
    // The null check must run before showContent, which dereferences the content.
    this.content = Objects.requireNonNull(openingContent, "openingContent");
    this.onAction = onAction;
    // Binds the card type and shows the opening content.
    bindType(CARD_TYPE);
    // An empty icon path shows nothing here, whereas refreshContent clears any existing icon.
    showContent(this.content);
  }

  /** Returns a builder for online cards using the card renderer. */
  public static ControlBuilder<OnlineCard> create() {
    OnlineCardRenderer renderer = new OnlineCardRenderer();
    return new ControlBuilder<OnlineCard>(CARD_TYPE, renderer);
  }

  @Override
  protected StyleValue<?> controlType() {
    return CARD_TYPE;
  }

  /** Returns the Online GameObject id represented by this card. */
  public long getGameId() {
    return gameId;
  }

  /** Returns the current content. */
  public CardContent getContent() {
    checkAccess();
    return content;
  }

  /** Returns the current content as the caption the card renderer paints. */
  public Caption caption() {
    return Caption.plain(getContent());
  }

  /** Returns the pointer-driven selection state of this card. */
  public boolean isSelected() {
    checkAccess();
    return selected;
  }

  /** Replaces content through a pending node action. */
  public PendingResult<Long> replaceContent(CardContent replacement) {
    Objects.requireNonNull(replacement, "replacement");
    // Every content replacement of this node uses the same key, and ContentReplaceAction reports
    // replacesPending as true.
    String actionKey = nodeId() + ".content";
    PendingResult<Long> action = queueAction(actionKey, new ContentReplaceAction(this, replacement));
    // The icon updates at once, but the content field changes only when the queued action applies.
    // Until then getContent and describeSemantics see the old content.
    refreshContent(replacement);
    return action;
  }

  /** Replaces content through an existing pending-command batch. */
  public void replaceContentIn(CommandBatch batch, CardContent replacement) {
    Objects.requireNonNull(batch, "batch");
    Objects.requireNonNull(replacement, "replacement");

    String actionKey = nodeId() + ".content";
    // Queued under the same key as replaceContent.
    queueActionIn(batch, actionKey, new ContentReplaceAction(this, replacement));
    refreshContentIn(batch, replacement);
  }

  private void showContent(CardContent content) {
    String iconPath = content.iconPath();
    // iconPath must not be null. An empty path leaves the card without an icon.
    if (iconPath.isEmpty()) {
      return;
    }
    // Shows the icon with the content's status text.
    String rightText = content.statusText();
    IconSpec definition = new IconSpec(iconPath, null, rightText);
    showIcon(definition);
  }

  private void refreshContent(CardContent content) {
    String iconPath = content.iconPath();
    if (iconPath.isEmpty()) {
      clearIcon();
      return;
    }
    // Replaces the shown icon; an empty icon path clears it.
    String rightText = content.statusText();
    IconSpec definition = new IconSpec(iconPath, null, rightText);
    replaceIcon(definition);
  }

  private void refreshContentIn(CommandBatch batch, CardContent content) {
    String iconPath = content.iconPath();
    if (iconPath.isEmpty()) {
      clearIconIn(batch);
      return;
    }
    // Same as refreshContent, within the given batch.
    String rightText = content.statusText();
    IconSpec definition = new IconSpec(iconPath, null, rightText);
    replaceIconIn(batch, definition);
  }

  @Override
  public boolean isFocusable() {
    return true;
  }

  @Override
  protected ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult onPointerEntered(int x, int y) {
    return setSelected(true);
  }

  @Override
  protected ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult onPointerMoved(int x, int y, boolean pressed) {
    // Moving inside the card keeps it selected, whether or not the button is pressed.
    return setSelected(true);
  }

  @Override
  protected ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult onPointerExited() {
    return setSelected(false);
  }

  @Override
  protected ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult onPointerReleased(int x, int y) {
    // A disabled card ignores the release and schedules nothing.
    if (!isEnabled()) {
      return ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult.NONE;
    }

    // Completes the pending click with a pointer activation.
    return pendingClick().accept(actionFor("pointer"));
  }

  /**
   * Any key activates the card, and neither the stroke nor the context is examined. The press
   * asks actionFor to schedule a keyboard event; the release is ignored, so a keystroke acts once.
   */
  @Override
  protected KeyResult onKeyPressed(KeyStroke pointerState, KeyContext keyState) {
    // Key input activates the card when it is enabled.
    return keyboardFocus();
  }

  @Override
  protected KeyResult onKeyReleased(KeyStroke pointerState, KeyContext keyState) {
    return KeyResult.ignored();
  }

  @Override
  protected ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode describeSemantics() {
    // Exposes card object semantics, status text, and actionability.
    ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticValuesBuilder builder = ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticValues.builder();
    // Label and status come from the current content field, which lags replaceContent until the
    // queued action applies.
    String label = this.content.statusText();
    builder.put(ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey.STATUS_TEXT, label);
    ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticValues values = builder.build();
    return new ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode(nodeId(),
        ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole.BUTTON, this.content.label(), isEnabled(), values, SEMANTIC_ROLES);
  }

  @Override
  protected ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult handleSemanticCommand(ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticCommand command) {
    Objects.requireNonNull(command, "command");
    // Only ActivateCommand is handled here. FOCUS and any other command go to the superclass.
    if (!(command instanceof ActivateCommand)) {
      return super.handleSemanticCommand(command);
    }

    // Semantic activation produces the same card event as direct activation.
    return actionFor("semantic");
  }

  /**
   * A disabled card reports the key as ignored rather than handled.
   */
  private KeyResult keyboardFocus() {
    if (!isEnabled()) {
      return KeyResult.ignored();
    }

    // Reported as handled even when actionFor returns NONE for a missing listener.
    return KeyResult.handled(actionFor("keyboard"));
  }

  private ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult actionFor(String interaction) {
    // Checked again here because semantic commands reach this method without passing another
    // enabled check.
    if (!isEnabled()) {
      return ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult.NONE;
    }

    // With a null listener, every activation is a no-op.
    if (this.onAction == null) {
      return ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult.NONE;
    }

    // Wraps the event for delivery to the listener.
    CardEvent event = new CardEvent(this.gameId, interaction);
    CardAction action = new CardAction(this.onAction, event);
    a_schedule(interaction, action);
    // Reports the input as handled.
    return SENT;
  }

  /**
   * Keys are "onlineCard:pointer", "onlineCard:keyboard" or "onlineCard:semantic", each paired
   * with this card's game id.
   */
  private void a_schedule(String interaction, CardAction action) {
    scheduleAction("onlineCard:" + interaction, this.gameId, action);
  }

  /**
   * Selection is only visual state, and the activation path never reads it.
   */
  private ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult setSelected(boolean newSelected) {
    // Compares saved and requested selection before advertising the transition.
    if (this.selected == newSelected) {
      return ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult.NONE;
    }

    this.selected = newSelected;
    return CHANGED;
  }
}
