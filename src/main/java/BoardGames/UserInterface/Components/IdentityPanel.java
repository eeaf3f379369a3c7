/*
 * Builds the players panel and keeps it up to date. The constructor creates the heading, a button
 * and a portrait for each side, and the event and extras labels. It stacks them into one view and
 * fills them in through show. Later, apply and setStatus queue their changes on an update batch,
 * so nothing changes until the batch runs. A press on either button reaches the subscriber as an
 * IdentityEvent for side 0 or 1; presses before subscribe is called are dropped.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalStack;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticScope;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * The players panel above the move list: its heading, the first and the second player with their
 * portraits (a press on either name names that side to the subscriber), the event and the extra
 * details of the game.
 */
final class IdentityPanel {
	private final Label heading;
	private final Button first;
	private final Button second;
	private final PortraitControl firstPortrait;
	private final PortraitControl secondPortrait;
	private final Label event;
	private final Label extras;
	private final VerticalStack view;
	/**
	 * setStatus replaces this and show reads it, so a later show names the buttons after the
	 * newest texts.
	 */
	private IdentityLabels status;
	/**
	 * Stays null until subscribe is called; choose checks for that.
	 */
	private Consumer<IdentityEvent> receiver;

	private IdentityPanel(SemanticScope scope, IdentityView identity, IdentityLabels status) {
		this.status = Objects.requireNonNull(status, "status");
		this.heading = new Label(scope.key("heading"), status.heading(), status.heading());
		// Each button's handler passes its own side to choose: 0 for the first player, 1 for the
		// second.
		this.first = Button.builder(scope.key("first"), (Runnable) () -> choose(0)).build();
		this.second = Button.builder(scope.key("second"), (Runnable) () -> choose(1)).build();
		this.firstPortrait = new PortraitControl(scope.key("first-portrait"), status.portrait(),
				identity.first().thumbnail());
		this.secondPortrait = new PortraitControl(scope.key("second-portrait"), status.portrait(),
				identity.second().thumbnail());
		this.event = new Label(scope.key("event"), status.event(), "");
		this.extras = new Label(scope.key("extras"), status.siteRoundDate(), "");
		var firstRow = new HorizontalBox(scope.key("first-row"), status.firstPlayer(), List.of(firstPortrait, first));
		var secondRow = new HorizontalBox(scope.key("second-row"), status.secondPlayer(),
				List.of(secondPortrait, second));
		var builder = VerticalStack.builder(List.of(heading, firstRow, secondRow, event, extras));
		builder.key(scope.key("root"));
		this.view = builder.build();
		// Runs last because it reads status and every control built above, and it invalidates the
		// finished view.
		show(identity);
	}

	static IdentityPanel create(SemanticScope scope, IdentityView identity, IdentityLabels status) {
		return new IdentityPanel(Objects.requireNonNull(scope, "scope"), Objects.requireNonNull(identity, "identity"),
				status);
	}

	Control getView() {
		return view;
	}

	/** Shows another player identity. */
	void apply(UpdateBatch batch, IdentityView change) {
		IdentityView checked = Objects.requireNonNull(change, "change");
		// The portraits go to the batch here, while the button and label texts follow in the
		// queued show, which reads the checked identity.
		firstPortrait.addPortrait(batch, checked.first().thumbnail());
		secondPortrait.addPortrait(batch, checked.second().thumbnail());
		batch.add(() -> show(checked));
	}

	/** Applies the panel's texts: its heading and the names of its parts. */
	void setStatus(UpdateBatch batch, IdentityLabels replacement) {
		IdentityLabels checked = Objects.requireNonNull(replacement, "status");
		// The whole change is queued, so status and the controls keep their old values until the
		// batch runs. The heading gets both its text and its name; the other parts only get names.
		batch.add(() -> {
			status = checked;
			heading.setText(checked.heading());
			heading.setAccessibleName(checked.heading());
			first.setAccessibleName(checked.firstPlayer());
			second.setAccessibleName(checked.secondPlayer());
			event.setAccessibleName(checked.event());
			extras.setAccessibleName(checked.siteRoundDate());
		});
	}

	void subscribe(Consumer<IdentityEvent> receiver) {
		this.receiver = Objects.requireNonNull(receiver, "receiver");
	}

	private void show(IdentityView identity) {
		first.setText(describe(identity.first()));
		second.setText(describe(identity.second()));
		first.setAccessibleName(status.firstPlayer());
		second.setAccessibleName(status.secondPlayer());
		// A null event or extras line is shown as empty text rather than left unchanged.
		event.setText(identity.label() == null ? "" : identity.label());
		extras.setText(identity.extras() == null ? "" : identity.extras());
		view.invalidate();
	}

	/** A player's name, and the line that describes it when there is one. */
	private static String describe(IdentityProfile profile) {
		String title = profile.title();
		// A name "Ann" with title "GM" gives "Ann — GM", and an empty title gives just "Ann". The
		// title is never null, because IdentityProfile turns null into the empty text.
		return title.isEmpty() ? profile.displayName() : profile.displayName() + " \u2014 " + title;
	}

	private void choose(int side) {
		// The field is read once into a local, so the null check and the call use the same
		// receiver.
		Consumer<IdentityEvent> target = receiver;
		if (target != null) {
			target.accept(new IdentityEvent(side));
		}
	}
}
