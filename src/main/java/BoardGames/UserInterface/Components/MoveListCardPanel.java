package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.CardNode;
import ApplicationFramework.UserInterface.Toolkit.Controls.CardStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContainerNode;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.MutationBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Visibility;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Insets;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.List;
import java.util.Objects;

/**
 * The move list's card stack: one card per layout, of which only the card of the
 * current layout is shown and laid out.
 */
final class MoveListCardPanel extends ContainerNode {
	/**
	 * The three cards are fixed at construction. cards() always returns them in table, scoresheet,
	 * inline order.
	 */
	private final CardNode tableCard;
	private final CardNode scoresheetCard;
	private final CardNode inlineCard;
	/**
	 * Always a valid layout, because both the constructor and applyLayout reject anything else.
	 */
	private int layout;

	static MoveListCardPanel create( SemanticKey type, CardNode tableCard, CardNode scoresheetCard,
			CardNode inlineCard, int layout ) {
		// List.of rejects null elements, so a null card fails here before the constructor's own
		// checks.
		List<CardNode> cards =
				List.of( tableCard, scoresheetCard, inlineCard );
		return new MoveListCardPanel(
				type, cards, tableCard, scoresheetCard, inlineCard, layout );
	}

	private MoveListCardPanel(
	 SemanticKey type
	, List<CardNode> cards
	, CardNode tableCard
	, CardNode scoresheetCard
	, CardNode inlineCard
	, int savedLayout )
	{
		super( type, cards );
		this.tableCard = Objects.requireNonNull( tableCard, "tableCard" );
		this.scoresheetCard = Objects.requireNonNull( scoresheetCard, "scoresheetCard" );
		this.inlineCard = Objects.requireNonNull( inlineCard, "inlineCard" );

		// An invalid saved layout makes construction fail; there is no fallback to the table card.
		if( !MoveListLayouts.isValidLayout( savedLayout ) )
		{
			throw new IllegalArgumentException(
					"a move-list layout is outside the vocabulary" );
		}

		this.layout = savedLayout;
	}


	int currentLayout() {
		return this.layout;
	}


	/**
	 * The card of the current layout.
	 */
	CardNode activeCard() {
		return this.cardFor( this.layout );
	}


	/**
	 * The card for a layout; anything other than scoresheet or inline maps to the
	 * table card.
	 */
	CardNode cardFor( int layoutKind ) {
		// Because layout is always valid, only TABLE reaches the fallback when called through
		// activeCard.
		if( layoutKind == MoveListLayouts.SCORESHEET ) {
			return this.scoresheetCard;
		}

		if( layoutKind == MoveListLayouts.INLINE ) {
			return this.inlineCard;
		}

		return this.tableCard;
	}


	/**
	 * Switches to a layout: shows its card and hides every other one.
	 *
	 * @param batch a mutation batch
	 * @param layout the layout to switch to
	 */
	void applyLayout( MutationBatch batch, int layout ) {
		MutationBatch checkedBatch = Objects.requireNonNull( batch, "batch" );
		if( !MoveListLayouts.isValidLayout( layout ) ) {
			throw new IllegalArgumentException(
					"a move-list layout is outside the vocabulary" );
		}

		// Stored before the loop, because activeCard() reads it for every card.
		this.layout = layout;
		for( CardNode card : this.cards() ) {
			// Exactly one card ends up SHOWN and the rest are set HIDDEN, so switching layouts
			// leaves no stale visible card.
			card.setVisibility( checkedBatch, card == this.activeCard()
					? Visibility.SHOWN : Visibility.HIDDEN );
		}
	}


	@Override
	public boolean isActive() {
		return true;
	}


	protected boolean hasCustomLayout() {
		return true;
	}


	/**
	 * Measures only the active card.
	 */
	protected Size measureContent( LayoutContext constraints, Insets padding ) {
		// Only the active card's size counts, so a larger hidden card does not enlarge the panel.
		return this.activeCard().measure( constraints, padding );
	}


	/**
	 * Lays the active card out at the panel's bounds and collapses the others.
	 */
	protected void layoutContent( LayoutContext constraints ) {
		Rect bounds = this.bounds();
		for( CardNode card : this.cards() ) {
			// Inactive cards are collapsed on every layout pass, not only when the layout changes.
			if( card != this.activeCard() )
			{
				card.collapse();
				continue;
			}

			int x = bounds.x();
			int y = bounds.y();
			int width = bounds.width();
			int height = bounds.height();
			card.layout( new Rect(
					x, y, width, height ), constraints );
		}
	}


	private List<CardNode> cards() {
		// A new immutable list on each call. The identity checks against activeCard() still hold
		// because the elements are the fields themselves.
		return List.of( this.tableCard, this.scoresheetCard, this.inlineCard );
	}


	/**
	 * The style of a card: shown when its layout is the active one, hidden otherwise.
	 */
	static CardStyle styleFor( int layoutKind, int activeKind ) {
		// styleFor(SCORESHEET, SCORESHEET) is shown and styleFor(TABLE, INLINE) is hidden; the
		// first CardStyle argument is always true.
		Visibility style = layoutKind == activeKind ? Visibility.SHOWN : Visibility.HIDDEN;
		return new CardStyle( true, style );
	}
}
