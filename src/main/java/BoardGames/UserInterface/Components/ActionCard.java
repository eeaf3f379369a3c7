package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyInput;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyResult;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabeledControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.PainterBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleVariant;
import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ActivateCommand;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ControlId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticAction;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticCommand;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticProperty;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticValues;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticValuesBuilder;

import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

/**
 * A card control that submits a {@link CardEvent} to its listener when it is
 * activated by pointer, keyboard or semantic command.
 */
public final class ActionCard extends LabeledControl {

    /**
     * The typed renderer style for action cards.
     */
    static final StyleValue<PaintHolder> actionCardType =
            new StyleValue<>("actionCard", ActionCard.class,
                    PaintHolder.class, given -> new PaintHolder((ActionCard) given));

    /**
     * Semantic actions exposed by the card.
     */
    private static final Set<SemanticAction> semanticRoles =
            Set.of(SemanticAction.ACTIVATE,
                    SemanticAction.FOCUS);

    /**
     * Event returned after local projected state changes.
     */
    private static final EventResult changedState =
            EventResult.CHANGED;

    /**
     * Event returned after a command is submitted.
     */
    private static final EventResult registeredState =
            EventResult.HANDLED;

    /**
     * Stable command index.
     */
    private final int cardIndex;

    /**
     * Label, style and semantic content of the card.
     */
    private final CardModel content;

    /**
     * Optional command receiver. {@code null} keeps the card inert.
     */
    private final Consumer<CardEvent> listener;

    /**
     * Local hover state.
     */
    private boolean selected;

    /**
     * Creates one action card.
     *
     * @param kind the control's semantic id
     * @param index stable command index
     * @param cardContent content model for this card
     * @param listener optional command receiver; {@code null} keeps the card inert
     */
    public static ActionCard create(ControlId kind,
                                    int index,
                                    CardModel cardContent,
                                    Consumer<CardEvent> listener) {
        // Label and style are computed here, before the constructor, because super(...) must come
        // first there; each helper rejects a null cardContent with a NullPointerException naming
        // it.
        var confText     = contentLabel(cardContent);
        var confStyle    = contentStyle(cardContent);
        var confPainter  = newBinding();
        // The listener is stored as given; a null one makes every activation return IGNORED.
        return new ActionCard(kind, index, cardContent, listener,
                confText,
                confStyle,
                confPainter);
    }

    /**
     * Builds one action card.
     *
     * @param kind    the control's semantic id
     * @param index   stable command index
     * @param content content model for this card
     * @param listener optional command receiver; {@code null} keeps the card inert
     * @param text    label text
     * @param style   control style
     * @param painter painter binding
     */
    private ActionCard(ControlId kind,
                                    int index,
                                    CardModel content,
                                    Consumer<CardEvent> listener,
                                    String text,
                                    ControlStyle style,
                                    PainterBinding<PaintHolder> painter) {
        super(kind, text, style, painter);
        this.cardIndex = index;
        this.content = content;
        this.listener = listener;
        // This is the same key that getKind returns and newBinding binds; keep the three in step.
        setStyleKind(actionCardType);
    }

    /**
     * Builds this control's painter binding.
     */
    static PainterBinding<PaintHolder> newBinding() {
        // Each call builds a fresh skin and painter, so no two cards share one.
        var painter = SkinBackedPainter.wrap(new RatingChartSkin());
        return new PainterBinding<>(actionCardType, painter);
    }

    /**
     * Returns the typed renderer style key.
     */
    @Override
    protected StyleValue<?> getKind() {
        return actionCardType;
    }

    /**
     * Returns the stable command index.
     */
    int getCardIndex() {
        return cardIndex;
    }

    /**
     * Returns the content model.
     */
    CardModel getContent() {
        return content;
    }

    /**
     * Returns whether the card is hovered.
     */
    boolean getSelected() {
        checkAccess();
        return selected;
    }

    /**
     * Returns whether the card is enabled and either hovered or focused.
     */
    boolean canActivate() {
        checkAccess();
        // A disabled card never activates, even while hovered or focused.
        if (!isEnabled())
            return false;
        boolean focused = isFocused();
        return selected || focused;
    }

    /**
     * Returns whether this card's content reports itself enabled.
     */
    public boolean isContentEnabled() {
        return content.isEnabled();
    }

    /**
     * Sets hover on pointer enter.
     */
    @Override
    protected EventResult hoverEnter(int x, int y) {
        // All three hover callbacks go through setHover, so only a real change reports CHANGED.
        return setHover(true);
    }

    /**
     * Sets hover to the given state.
     */
    @Override
    protected EventResult hoverChanged(int x, int y, boolean hovered) {
        return setHover(hovered);
    }

    /**
     * Clears hover on pointer exit.
     */
    @Override
    protected EventResult hoverExit() {
        return setHover(false);
    }

    /**
     * Handles primary pointer activation.
     */
    @Override
    protected EventResult pointerAction(int screenX, int screenY) {
        // Checked here as well as in actionFor, so a disabled card never reaches the dispatcher.
        if (!isEnabled())
            return EventResult.IGNORED;
        return dispatcher().dispatch(actionFor("pointer"));
    }

    /**
     * Activates the card from a keyboard event.
     */
    @Override
    protected KeyResult focusAction(
            KeyInput target,
            KeyContext descriptor) {
        return keyboardActivation();
    }

    /**
     * Activates the card from a keyboard event.
     */
    @Override
    protected KeyResult blurAction(
            KeyInput target,
            KeyContext descriptor) {
        return keyboardActivation();
    }

    /**
     * Builds action-card semantics.
     */
    @Override
    protected SemanticNode buildSemantics() {
        // Label and enabled state are read at build time, so the node reflects the card only as of
        // this call.
        var labelValue = buildLabelValue();
        return new SemanticNode(getControlId(),
                SemanticRole.BUTTON,
                content.getLabel(),
                isEnabled(),
                labelValue,
                semanticRoles);
    }

    /**
     * Builds the semantic values carrying the card's command.
     */
    private SemanticValues buildLabelValue() {
        var builder = requestBuilder();
        var confCmd = content.getCommand();
        // The content's command is published under COMMAND whether or not a listener is attached.
        builder.put(SemanticProperty.COMMAND, confCmd);
        return builder.build();
    }

    /**
     * Creates an empty semantic values builder.
     */
    private SemanticValuesBuilder requestBuilder() {
        return SemanticValues.builder();
    }

    /**
     * Activates the card on an activate command; other commands go to the base control.
     */
    @Override
    protected EventResult commandAction(SemanticCommand command) {
        var semanticCommand = Objects.requireNonNull(command, "command");
        // Only ActivateCommand activates the card; any other command is left to the base control.
        if (!(semanticCommand instanceof ActivateCommand)) {
            return super.commandAction(semanticCommand);
        } else {
            // Unlike the pointer path, this returns actionFor's result directly, without the
            // dispatcher.
            return actionFor("semantic");
        }
    }

    /**
     * Converts keyboard activation into command submission.
     */
    private KeyResult keyboardActivation() {
        // A disabled card yields an empty KeyResult rather than one wrapping IGNORED.
        if (!isEnabled())
            return KeyResult.none();
        return KeyResult.of(actionFor("keyboard"));
    }

    /**
     * Submits a card event for the listener; ignored when the card is disabled
     * or has no listener.
     */
    private EventResult actionFor(String detail) {
        // Both guards return IGNORED before any event or task is created.
        if (!isEnabled())
            return EventResult.IGNORED;
        if (listener == null)
            return EventResult.IGNORED;
        // For card 3 activated from the keyboard this is CardEvent(3, "keyboard"), submitted under
        // the name "actionCard:keyboard".
        var confCommand = new CardEvent(cardIndex, detail);
        var confTask   = new OpenCreateTournamentTask(listener, confCommand);
        submit("actionCard:" + detail,
                cardIndex,
                confTask);
        // HANDLED is returned once the task is submitted, whatever the listener later does with
        // it.
        return registeredState;
    }

    /**
     * Updates hover state only when the value changes.
     */
    private EventResult setHover(boolean hovered) {
        // Repeated hover events with an unchanged value report IGNORED, not CHANGED.
        if (selected == hovered)
            return EventResult.IGNORED;
        selected = hovered;
        return changedState;
    }

    /**
     * Returns the card label; the content must not be {@code null}.
     */
    private static String contentLabel(CardModel content) {
        return Objects.requireNonNull(content, "cardContent").getLabel();
    }

    /**
     * Builds the control style from the content's variant, or from its
     * enabled state when the variant is empty.
     */
    private static ControlStyle contentStyle(CardModel content) {
        var confContent = Objects.requireNonNull(content, "cardContent");
        boolean confEnabled  = confContent.isEnabled();
        String confVariant  = confContent.getVariant();
        // An empty variant builds the style from the enabled flag; getVariant must not return
        // null, or isEmpty throws.
        if (confVariant.isEmpty())
            return new ControlStyle(confEnabled, StyleVariant.NONE);
        // A named variant sets the style from the variant alone; the enabled flag is not passed
        // on.
        return ControlStyle.forVariant(confVariant);
    }

}
