package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Animated;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChangeBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlKind;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextContent;
import ApplicationFramework.UserInterface.Toolkit.Core.Invalidation;
import ApplicationFramework.UserInterface.Toolkit.Core.InvalidationKind;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.PropertyKind;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.PropertyName;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticProperties;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticPropertiesBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticProperty;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ValueType;

import java.util.Objects;
import java.util.Set;

/**
 * A player indicator of the Play and Analyse tab, showing the name, clock and state of
 * one player.
 *
 * <p>While its player is active and low on time, the card blinks with a half period of
 * {@link #BLINK_HALF_PERIOD}.
 */
final class PlayerCard extends Control implements Animated {

    /** The style type of the player card. */
    static final StyleValue<PlayerCardAccessor> cardType =
            new StyleValue<PlayerCardAccessor>("evaluationsPlayerCard",
                    PlayerCard.class, PlayerCardAccessor.class,
                    control -> new PlayerCardAccessor((PlayerCard) control));

    /** The shared style binding of the player card style type. */
    private static final StyleBinding<PlayerCardAccessor> cardStyle = createCardStyle();

    /** The length of a blink half period. */
    static final int BLINK_HALF_PERIOD = 500;

    /** The semantic projection of {@link PlayerCardAccessor#getClock()}. */
    static final SemanticProperty<String> CLOCK_SEMANTIC =
            clockSemantic("evaluations.player.clock");

    /** The semantic projection of {@link PlayerCardAccessor#isActive()}. */
    static final SemanticProperty<Boolean> ACTIVE_SEMANTIC =
            flagSemantic("evaluations.player.active");

    /** The semantic projection of {@link PlayerCardAccessor#isLowTime()}. */
    static final SemanticProperty<Boolean> LOW_TIME_SEMANTIC =
            flagSemantic("evaluations.player.lowTime");

    /** The semantic projection of {@link PlayerCardAccessor#isDarkPiece()}. */
    static final SemanticProperty<Boolean> DARK_PIECE_SEMANTIC =
            flagSemantic("evaluations.player.darkPiece");

    /** The invalidation returned when the blink state changes. */
    private static final Invalidation blinkTick =
            Invalidation.of(InvalidationKind.PAINT);

    /** The name of the player the card shows. */
    String name = "-";

    /** The clock text of the player the card shows. */
    String clock = "-";

    /** Whether it is the turn of the player the card shows. */
    boolean active;

    /** Whether the player the card shows runs out of time soon. */
    boolean lowTime;

    /** Whether the player the card shows moves the dark pieces. */
    boolean darkPiece;

    /** Whether the card is in the shown half of its blink cycle. */
    boolean blinkOn = true;

    /** The time the blink cycle counts from. */
    long clockBase;

    /** Creates a player card with the given key and name. */
    PlayerCard(SemanticKey key, String name) {
        super(key, name, ControlKind.DEFAULT,
                cardStyle);
        // The style type is set here and also returned by getStyleType, so both report the same
        // value.
        setStyleType(cardType);
    }

    @Override
    protected StyleValue<?> getStyleType() {
        return cardType;
    }

    /** Returns the name of the player the card shows. */
    String getName() {
        checkThread();
        return name;
    }

    /** Returns the clock text of the player the card shows. */
    String getClock() {
        checkThread();
        return clock;
    }

    /** Returns whether it is the turn of the player the card shows. */
    boolean isActive() {
        checkThread();
        return active;
    }

    /** Returns whether the player the card shows runs out of time soon. */
    boolean isLowTime() {
        checkThread();
        return lowTime;
    }

    /** Returns whether the player the card shows moves the dark pieces. */
    boolean isDarkPiece() {
        checkThread();
        return darkPiece;
    }

    /** Returns whether the card is in the shown half of its blink cycle. */
    boolean isBlinkOn() {
        checkThread();
        return blinkOn;
    }

    /** Returns whether the card blinks: its player is active and low on time. */
    boolean isActiveAndLowTime() {
        checkThread();
        return active && lowTime;
    }

    /**
     * Derives the blink state at the given time from {@link #clockBase}, returning an
     * invalidation only when it changes.
     */
    public Invalidation animate(long time) {
        // The full cycle is 1000, shown for the first half. For example, with base 2000, time 3700
        // gives 700, so the card is hidden. A time before the base gives a negative remainder, so
        // the card is shown.
        boolean on = ((time - clockBase) % 1000) < BLINK_HALF_PERIOD;
        if (on == blinkOn) {
            // An invalidation is returned only on a change, so a steady state does not repaint
            // every frame.
            return Invalidation.NONE;
        }
        blinkOn = on;
        return blinkTick;
    }

    /** Returns whether the card blinks. */
    public boolean isAnimating() {
        // The same condition as isActiveAndLowTime, but without the thread check.
        return active && lowTime;
    }

    /** Restores the shown blink state, returning an invalidation only when it changes. */
    public Invalidation resetAnimation() {
        if (blinkOn) {
            // The card ends in the shown state. NONE is returned when it already was shown.
            return Invalidation.NONE;
        }
        blinkOn = true;
        return blinkTick;
    }

    @Override
    protected void onDetach() {
        // The blink animation stops when the card leaves the tree.
        stopAnimation();
    }

    /**
     * Binds the card to the given player and sets its text to the player's name.
     *
     * @param batch  the change batch.
     * @param player the player the card shows.
     */
    void bindPlayer(ChangeBatch batch, ClockSide player) {
        ChangeBatch checkedBatch = Objects.requireNonNull(batch, "batch");
        ClockSide checkedPlayer = Objects.requireNonNull(player, "player");
        PlayerBinding binding = new PlayerBinding(this, checkedPlayer);
        // The binding key is the card key with ".player" appended.
        bind(checkedBatch, getKey() + ".player", binding);
        String s = checkedPlayer.getName();
        // Any blank name, including an empty one, is set as a single space.
        setContent(checkedBatch, TextContent.of(s.isBlank() ? " " : s));
    }

    /** Reports the semantics of the card: its name and the projected clock state. */
    @Override
    protected SemanticNode createSemantics() {
        SemanticPropertiesBuilder builder = SemanticProperties.builder();
        builder.put(CLOCK_SEMANTIC, clock);
        builder.put(ACTIVE_SEMANTIC, active);
        builder.put(LOW_TIME_SEMANTIC, lowTime);
        builder.put(DARK_PIECE_SEMANTIC, darkPiece);
        SemanticProperties props = builder.build();
        // The player name is the node label, the clock state goes into properties, and the node
        // has no children.
        return new SemanticNode(getKey(),
                SemanticRole.ITEM, name, isEnabled(), props,
                Set.of());
    }

    /** Builds the {@link #cardStyle shared card style}. */
    private static StyleBinding<PlayerCardAccessor> createCardStyle() {
        // This runs during static initialization, so cardType must stay declared above cardStyle.
        // Otherwise cardType would still be null here.
        SkinStyle style = SkinStyle.of(new CardSkin());
        return new StyleBinding<PlayerCardAccessor>(cardType, style);
    }

    /** Builds a text projection of one of the card observables. */
    private static SemanticProperty<String> clockSemantic(String semanticName) {
        PropertyName key = new PropertyName(semanticName);
        return new SemanticProperty<String>(key, ValueType.STRING, PropertyKind.TEXT);
    }

    /** Builds a flag projection of one of the card observables. */
    private static SemanticProperty<Boolean> flagSemantic(String semanticName) {
        PropertyName key = new PropertyName(semanticName);
        return new SemanticProperty<Boolean>(key, ValueType.BOOLEAN, PropertyKind.FLAG);
    }
}
