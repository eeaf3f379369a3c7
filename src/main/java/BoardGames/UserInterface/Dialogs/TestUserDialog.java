package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Model.ActivationOutcome;
import ApplicationFramework.UserInterface.Model.TestUser;
import ApplicationFramework.UserInterface.Model.TestUserList;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentDecoration;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.LiveLabel;
import ApplicationFramework.UserInterface.Toolkit.Controls.OptionItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.RowLayout;
import ApplicationFramework.UserInterface.Toolkit.Controls.TapListener;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.Emphasis;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.RichText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledTextBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextAttribute;
import ApplicationFramework.UserInterface.Toolkit.Desktop.NodeMatcher;
import ApplicationFramework.UserInterface.Toolkit.Desktop.NodeMatchers;

import BoardGames.UserInterface.BoardGameApplication;


import CommonLibrary.Properties.Messages.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Dialog for selecting a test user at startup.
 *
 * <p>The selected user is activated by the caller-supplied activation task, which
 * writes the user's access token and keys to the program directory.
 */
public class TestUserDialog extends BoardGameDialog<Integer> {

	/** Dialog and control key. */
    static final String testUserKey = "selectTestUser";

	/** Semantic identity of the dialog. */
    public static final SemanticId testUserIdSemantics = rootKey(testUserKey);

	/** Matcher for the dialog's node. */
    public static final NodeMatcher testUserItem = NodeMatchers.byId(testUserIdSemantics);

	/** Semantic role identity of the dialog. */
    public static final SemanticId testUserRoleSemantics = roleSemantics(testUserKey);

	/** Semantic identity of the status label. */
    public static final SemanticId statusSemantics = childKey(testUserKey, "status");

	static final String title             = "Select Test User";
	private static final Message titleText = Message.literal(title);
	static final String hintText      = "Activating a user writes their access token and keys to the program directory.";
	static final String activateButtonText = "Activate Selected User";
	static final String continueAnywayText  = "Continue anyway";
	static final String skipText    = "Skip";
	static final String statusLabel        = "Status";
	static final String skipMessage        =
			"Startup goes on as if you had pressed Skip.";

	static final int dialogWidth    = 540;
	static final int expandedHeight = 500;
	static final int compactHeight  = 200;
	/**
	 * Sentinel below every valid row index (0 to n-1).
	 */
	private static final int noSelection = -1;

	/** Users to choose from. */
	private final TestUserList users;

	/** Initial status text. */
	private final String statusText;

	/** Activation work for the selected user. */
	private final UserActivator activation;

	/** Executor that runs the activation. */
	private final Executor worker;

	/** User option picker; {@code null} when there are no users. */
	private OptionPicker userList;

	/** Status label updated with progress and failures. */
	private LiveLabel statusView;

	/**
	 * Blocks a second activation while one is running. It is volatile because onReload sets it and
	 * the activation completion clears it.
	 */
	private volatile boolean activating;

	/** Index of a user whose activation succeeded with a notice, awaiting confirmation. */
	private volatile int pendingResult = noSelection;

	// ── Constructor ───────────────────────────────────────────────────────────

	public TestUserDialog(BoardGameApplication ap,
				TestUserList users,
				String statusText,
				UserActivator activation,
				Executor worker) {
		super(ap, testUserKey, titleText, testUserKey, false);
		this.users      = Objects.requireNonNull(users, "users");
		this.statusText = Objects.requireNonNull(statusText, "status");
		this.activation = Objects.requireNonNull(activation, "activation");
		this.worker = Objects.requireNonNull(worker, "worker");
	}

	/**
	 * Semantic identity of one option row.
	 */
	public static SemanticId semanticsFor(int index) {
		return OptionPicker.optionId(testUserKey, index);
	}

	// ── BoardGameDialog implementation ────────────────────────────────────────

	/**
	 * Creates the hint, the user picker (only when there are users) and the status label.
	 */
	@Override
	protected List<Control> createControls() {
		StyledText hint = buildHint(hintText);
		LabelBuilder hintBuilder =
				Label.builder(controlKey("hint"), hintText);
		hintBuilder.styledText(hint);
		Label hintLabel = hintBuilder.build();

		// A blank initial status leaves the visible text blank, but the accessible name falls back
		// to "Status".
		statusView = new LiveLabel(statusSemantics, statusOrDefault(statusText), statusText);
		ArrayList<Control> built = new ArrayList<>();
		built.add(hintLabel);
		// With no users the picker is never built and userList stays null; bindList and onReload
		// check for that.
		if (!users.isEmpty()) {
			// This calls the private overload that builds the user picker.
			userList = fallbackOutcome();
			built.add(userList.asView());
		}
		built.add(statusView);
		return built;
	}

	@Override
	protected String getActivateLabel() {
		return activateButtonText;
	}

	@Override
	protected List<Control> createActions() {
		return List.of(action("skip", skipText, this::skip));
	}

	/** The secondary action's button (skip, or continue anyway once a notice is shown); null until built. */
	private Button secondaryButton;

	/** Builds the secondary action's button and keeps it, so its text can change later. */
	private Button action(String part, String text, Runnable run) {
		secondaryButton = createButton(part, text, run);
		return secondaryButton;
	}

	/** Shows {@code text} on the secondary action's button. */
	private void setSecondaryAction(String text) {
		if (secondaryButton != null) {
			secondaryButton.setText(text);
		}
	}

	/**
	 * The secondary action: finishes with the user whose notice is shown (continue anyway), or
	 * with no selection when none is (skip).
	 */
	private void skip() {
		finish(pendingResult);
	}

	@Override
	protected boolean isActivateEnabled() {
		// With an empty list the activate button stays disabled, and getDisabledMessage supplies
		// the explanation.
		return !users.isEmpty();
	}

	@Override
	protected Optional<String> getDisabledMessage() {
		return nonBlank(
				application.localization
						.TEST_USER_DISABLED_NONE.text());
	}

	@Override
	protected void bindList() {
		if (userList == null) {
			return;
		}
		userList.setTapListener((TapListener) userList::onTap);
	}

	/**
	 * Finishes with a pending result if there is one; otherwise starts activating the
	 * selected user on the worker.
	 */
	@Override
	protected void onReload() {
		// Presses that arrive while an activation is running are ignored.
		if (activating) {
			return;
		}
		// The volatile field is read once, so the check and the finish use the same value.
		int pending = pendingResult;
		if (pending != noSelection) {
			finish(pending);
			return;
		}
		// This guard also guarantees that userList is non-null later in onActivationResult.
		if (userList == null) {
			return;
		}
		int selected = userList.getSelected();
		// Set before the task is submitted, so a quick second press cannot queue another
		// activation.
		activating = true;
		String checking = buildCheckingMessage(selected);
		// The same progress text goes to the dialog, to the list's accessible text and to the
		// status label.
		showOrDismiss(false, checking);
		BoardGames.UserInterface.Components.ControlStates.applyText(userList.asView(),
				false, checking);
		setStatus(checking);
		Consumer<ActivationResult> completion =
				onUiThread((Consumer<ActivationResult>) this::onActivationResult);
		// Activation runs on the supplied worker, not on the calling thread.
		worker.execute(
				new UserActivationTask(activation, selected, completion));
	}

	// ── Headline (title) ──────────────────────────────────────────────────────

	@Override
	protected String buildTitle() {
		return TestUserDialog.skipMessage;
	}

	// ── Preferred size ────────────────────────────────────────────────────────

	/**
	 * Fixed width; compact height when there are no users to list.
	 */
	@Override
	protected Size getPreferredSize() {
		// For example, no users gives 540 × 200; otherwise 540 × 500.
		int height = users.isEmpty() ? compactHeight : expandedHeight;
		return Size.of(dialogWidth, height);
	}

	// ── Status ────────────────────────────────────────────────────────────────

	/**
	 * Handles an activation outcome: finishes on plain success, asks for confirmation when
	 * the success carries a notice, and re-enables the choice on failure.
	 */
	private void onActivationResult(ActivationResult result) {
		// Cleared first so that the confirm press or a retry after failure is accepted.
		activating = false;
		ActivationOutcome outcome = result.outcome();
		int index = result.index();
		if (outcome.succeeded()) {
			String success = outcome.notice();
			// An empty notice finishes at once. A non-empty notice is shown as the status, and the
			// dialog waits for a second activate press that finishes with the stored index.
			if (success.isEmpty()) {
				finish(index);
			} else {
				pendingResult = index;
				setStatus(success);
				setSecondaryAction(continueAnywayText);
				setActivateEnabled(true);
				if (userList != null) {
					BoardGames.UserInterface.Components.ControlStates
							.applyText(userList.asView(), false, success);
				}
			}
		} else {
			setStatus(outcome.errorMessage());
			// userList is non-null here, because activation only starts when a picker exists.
			userList.asView().setEnabled(true);
			setActivateEnabled(true);
		}
	}

	/** Builds the progress message shown while a user is being checked. */
	private String buildCheckingMessage(int index) {
		// The index must be valid in both users and statuses; the two lists are read in parallel.
		List<TestUser> names = users.users();
		List<String> statuses = users.statuses();
		RowContent content = toUserEntry(names.get(index), statuses.get(index));
		return "Checking " + content.name() + " against Application Assistance...";
	}

	/** Updates the text and accessible name of the status label. */
	private void setStatus(String msg) {
		RichText content = RichText.of(msg);

		statusView.setText(content);
		String semanticName = statusOrDefault(msg);
		statusView.setAccessibleName(semanticName);
	}

	private static String statusOrDefault(String status) {
		// Whitespace-only text counts as blank.
		return status.isBlank() ? statusLabel : status;
	}

	// ── Option-list facade (TestUserDialog-specific presentation) ─────────────

	/**
	 * Builds the user option picker.
	 */
	private OptionPicker fallbackOutcome() {
		List<RowContent> rows = toUserEntries(users);
		List<String> statuses = users.statuses();

		List<SemanticKey> identities =
				OptionPicker.optionIdsFor(this, rows.size());
		ArrayList items = new ArrayList<>(rows.size());
		for (int i = 0; i < rows.size(); i++) {
			RowContent row = rows.get(i);
			OptionRowSkin skin = new OptionRowSkin(row);
			ContentDecoration border = new ContentDecoration(OptionItem.STYLE, skin);
			var item = OptionItem.builder(identities.get(i), statuses.get(i),
							RichText.of(""))
					.layout(RowLayout.STANDARD)
					.decoration(border)
					.build();
			items.add(item);
		}
		// The initial selection comes from the user list, not from the first row.
		return OptionPicker.fromItems(this, identities, items, users.initialIndex());
	}

	/** Converts all users into row contents. */
	static List<RowContent> toUserEntries(TestUserList users) {
		List<TestUser> names = users.users();
		List<String> statuses = users.statuses();
		int count = names.size();
		ArrayList<RowContent> copied = new ArrayList<>(count);
		for (int index = 0; index < count; index++) {
			copied.add(toUserEntry(names.get(index), statuses.get(index)));
		}
		// Returns an unmodifiable copy, so callers cannot change the rows.
		return List.copyOf(copied);
	}

	/** Converts one user into row content. */
	static RowContent toUserEntry(TestUser portable, String status) {
		String displayName = portable.displayName();
		String namespace = portable.namespace();
		String diagnostics = "userId=" + portable.userId() + "   appId=" + portable.appId();
		// Falls back from display name to namespace to diagnostics. For example, a blank name with
		// namespace "lab" gives primary "lab" and supporting "lab   userId=7   appId=3"; if both
		// are blank, both texts are the diagnostics.
		String primary = displayName.isBlank() ? namespace : displayName;
		if (primary.isBlank()) {
			primary = diagnostics;
		}
		// The tag appears only when the status contains the literal "[active]".
		String activeTag = status.contains("[active]") ? "[active]" : "";
		String supporting =
				namespace.isBlank() ? diagnostics : namespace + "   " + diagnostics;
		return new RowContent(primary, activeTag, supporting);
	}

	// ── Hint text ─────────────────────────────────────────────────────────────

	/**
	 * Builds the hint line as text styled over its whole length.
	 */
	private static StyledText buildHint(String text) {
		StyledTextBuilder b = StyledText.builder(text);

		// The strong emphasis spans the whole text, from 0 to its length.
		b.style(0, text.length(), TextAttribute.EMPHASIS, Emphasis.STRONG);

		return b.build();
	}
}
