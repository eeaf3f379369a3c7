package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.PopupId;
import ApplicationFramework.UserInterface.Toolkit.Controls.Card;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.PasswordField;
import ApplicationFramework.UserInterface.Toolkit.Controls.EchoMode;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabSelectionListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabSelectionEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabStrip;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabPage;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlock;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;
import ApplicationFramework.UserInterface.Toolkit.Controls.FieldStatus;
import ApplicationFramework.UserInterface.Toolkit.Controls.TaskRunner;
import ApplicationFramework.UserInterface.Toolkit.Controls.DialogContext;

import BoardGames.UserInterface.BoardGameApplication;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 Dialog for signing in, creating an account and resetting a password.
 */
public final class SignInDialog
		extends BoardGameDialog<Boolean> {

	/**
	 Key of the dialog.
	 */
	static final String SIGN_IN_KEY="signIn";

	/**
	 Diagnostic used when a password-reset warning cannot be raised.
	 */
	static final String RESET_WARNING_FAILURE_MESSAGE="Sign-in could not raise the password-reset warning";

	/**
	 Key of the user-name availability-check button.
	 */
	private static final String CHECK_USER_NAME_KEY="checkUserName";

	/**
	 Key of the user-name availability confirmation.
	 */
	private static final String USER_NAME_FREE_KEY="userNameFree";

	/**
	 Key of the reset-code action.
	 */
	private static final String SEND_RESET_CODE_KEY="sendResetCode";

	/**
	 Dialog tag.
	 */
	public static final ApplicationFramework.UserInterface.Toolkit.Desktop.DialogTag SIGN_IN_TAG
			=new ApplicationFramework.UserInterface.Toolkit.Desktop.DialogTag(SIGN_IN_KEY);

	/**
	 Semantic identifier of the dialog.
	 */
	public static final ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId SIGN_IN_SEMANTIC
			=rootKey(SIGN_IN_KEY);

	/**
	 Semantic scope of the dialog.
	 */
	public static final ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId SIGN_IN_SCOPE
			=dialogScope(SIGN_IN_KEY);

	/**
	 Semantic identifier of the tab strip.
	 */
	public static final ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId TAB_STRIP
			=signInSemantic("tabStrip");

	/**
	 Semantic identifier of the tab pane.
	 */
	public static final ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId TABS
			=signInSemantic("tabs");

	/**
	 Semantic identifier of the message label.
	 */
	public static final ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId MESSAGE
			=signInSemantic("message");

	/**
	 Semantic identifier of the password-rule text.
	 */
	public static final ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId PASSWORD_RULES
			=signInSemantic("passwordRules");

	/**
	 Semantic user-name-availability button identifier.
	 */
	public static final ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId CHECK_USER_NAME
			=signInSemantic(CHECK_USER_NAME_KEY);

	/**
	 Semantic user-name-availability status identifier.
	 */
	public static final ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId USER_NAME_FREE
			=signInSemantic(USER_NAME_FREE_KEY);

	/**
	 Semantic reset-code button identifier.
	 */
	public static final ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId SEND_RESET_CODE
			=signInSemantic(SEND_RESET_CODE_KEY);

	/**
	 * Page index 1. Availability-check validation and results are shown there, and onPasswordsRead
	 * submits page 1 as account creation.
	 */
	private static final int MODE_SIGN_IN=1;

	/**
	 * Value 2 serves as the request kind that onRequestDone routes to onUserNameCheckDone, and as
	 * page index 2, where reset-code results are shown.
	 */
	private static final int MODE_CREATE_ACCOUNT=2;

	/**
	 * Used only as a request kind, which onRequestDone routes to onResetCodeDone. Form requests
	 * use kind 1.
	 */
	private static final int MODE_RESET_PASSWORD=3;

	/**
	 Message index meaning that no message is shown.
	 */
	private static final int NO_MODE=-1;

	private static final int LAST_PAGE_INDEX=3;

	/**
	 Number of logical controls in the form.
	 */
	private static final int FIELD_COUNT=13;

	/**
	 Field message codes used when a status carries none.
	 */
	private static final int[] DEFAULT_FIELD_STATES=new int[FIELD_COUNT];

	/**
	 Key of field error statuses.
	 */
	private static final String FIELD_KEY_PREFIX="signIn.field";

	/**
	 Text indexes of the field labels.
	 */
	private static final int[] FIELD_LABEL_IDS=createLabelIndexes();

	private final boolean createMode;
	private final ApplicationFramework.UserInterface.auth.AttemptCoordinator attempts;
	private final Executor worker;
	/**
	 * These arrays are indexed by logical field. textFields holds only non-password fields and
	 * choiceFields only password fields. Index 6, the country, is in neither.
	 */
	private final TextField[] textFields
			=new TextField[FIELD_COUNT];
	private final PasswordField[] choiceFields
			=new PasswordField[FIELD_COUNT];
	private final ApplicationFramework.UserInterface.Toolkit.Controls.FormRow[] fieldWidgets
			=new ApplicationFramework.UserInterface.Toolkit.Controls.FormRow[FIELD_COUNT];
	private final Label[] fieldLabels
			=new Label[FIELD_COUNT];
	private List<String> labels;
	private List<String> countryCodes;
	private Map<String,String> countryNames;
	private List<ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId> countryKeys;
	private ApplicationFramework.UserInterface.Toolkit.Controls.ComboBox countryPicker;
	private List<TabItem> modes;
	private TabStrip modeTabs;
	private TabPane tabs;
	private Label messageLabel;
	private ApplicationFramework.UserInterface.Toolkit.Controls.Button checkUserNameButton;
	private ApplicationFramework.UserInterface.Toolkit.Controls.StatusLabel userNameStatus;
	private ApplicationFramework.UserInterface.Toolkit.Controls.Button sendResetCodeButton;
	private TaskRunner runner;
	private ApplicationFramework.UserInterface.auth.AuthRequest pendingSignIn;
	private ApplicationFramework.UserInterface.auth.AuthRequest pendingUserNameCheck;
	private String pendingUserName;
	private boolean retryAfterCheck;
	/**
	 * Number of automatic availability re-checks since the last click.
	 */
	private int retryCount;
	private ApplicationFramework.UserInterface.auth.AuthRequest pendingResetCode;
	private String pendingResetName;
	private boolean resetQueued;
	private boolean signInQueued;
	private boolean busy;
	private int currentMode;
	/**
	 * Last message index of each of the three pages. It is restored when the player switches tabs.
	 */
	private final int[] lastStatus=newStatusArray();
	private boolean inputLocked;
	/**
	 * Holds the value returned by readPasswords in onReload and is cleared in onPasswordsRead. It
	 * blocks a second submission meanwhile.
	 */
	private boolean checkingUserName;
	private boolean resetSucceeded;

	/**
	 Creates one semantic identifier local to this dialog.
	 @param value identifier suffix.
	 @return dialog-scoped semantic identifier.
	 */
	static ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId signInSemantic(
			String value) {
		return childKey(SIGN_IN_KEY,value);
	}

	/**
	 Creates the semantic identifier of one country option.
	 @param index country index.
	 @return country value semantic identifier.
	 */
	public static ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId countryKey(
			int index) {
		// For example, index 4 yields the suffix "country.4". The key's position in countryKeys
		// matches the country's position in countryCodes.
		return signInSemantic("country."+index);
	}

	/**
	 Creates the production sign-in dialog.
	 @param application owning application.
	 @param createMode whether account creation opens first.
	 */
	public SignInDialog(
			BoardGameApplication application,
			boolean createMode) {
		this(application,createMode,
				ApplicationFramework.UserInterface.auth.AttemptCoordinator.create(
						application,
						ApplicationFramework.UserInterface.Workers.BACKGROUND),
				ApplicationFramework.UserInterface.Workers.BACKGROUND);
	}

	/**
	 Creates a dialog with explicit background dependencies.
	 @param application owning application.
	 @param createMode whether account creation opens first.
	 @param attempts shared authentication attempt coordinator.
	 @param worker executor used for blocking requests.
	 */
	SignInDialog(
			BoardGameApplication application,
			boolean createMode,
			ApplicationFramework.UserInterface.auth.AttemptCoordinator attempts,
			Executor worker) {
		super(
				application,
				SIGN_IN_KEY,
				application.localization
						.SIGN_IN_TITLE,
				null,
				false);
		this.createMode=createMode;
		// Both dependencies are checked at construction so a missing one fails here rather than on
		// the first request.
		this.attempts=Objects.requireNonNull(attempts,"attempts");
		this.worker=Objects.requireNonNull(worker,"worker");
	}

	@Override protected List<ApplicationFramework.UserInterface.Toolkit.Controls.Control> createControls() {
		final var localization
				=application.localization;
		labels=ApplicationFramework.UserInterface.signin.SignInTexts.messages(localization);
		countryCodes=ApplicationFramework.UserInterface.signin.SignInTexts.countryLabels(localization);
		countryNames=ApplicationFramework.UserInterface.signin.SignInTexts.countryValues(localization);
		currentMode=ApplicationFramework.UserInterface.signin.SignInRules
				.initialTab(createMode);

		// The buttons and the status label must exist before createFields, because createRow
		// places them into the rows of fields 3 and 9.
		checkUserNameButton=createButton(CHECK_USER_NAME_KEY,
				text(13),this::checkUserName);
		userNameStatus=createUserNameStatus();
		sendResetCodeButton=createButton(SEND_RESET_CODE_KEY,
				text(14),this::onSendResetCode);

		createFields();
		createCountryPicker();
		modes=createModes();
		final var language=getTitle();
		// currentMode is used as a list index, so initialTab must return 0, 1 or 2.
		final var initialMode=modes.get(currentMode);
		modeTabs=new TabStrip(
				TAB_STRIP,
				language,
				modes,
				initialMode.getKey());
		final var messageBuilder=Label
				.builder(MESSAGE,language,
						ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText.plain(
								""));
		// Message texts 16 to 28 inclusive (the end bound is exclusive). Message 28 is the one
		// shown when a background operation fails.
		messageBuilder.reserveTexts(labels.subList(16,29));
		messageLabel=messageBuilder.build();
		// createTabs reads fieldWidgets, so both createFields and createCountryPicker must have
		// run before this.
		tabs=new TabPane(TABS,
				language,
				modeTabs,
				createTabs());
		return List.of(tabs,messageLabel);
	}

	@Override protected ApplicationFramework.UserInterface.Toolkit.Core.Size preferredSize() {
		return ApplicationFramework.UserInterface.Toolkit.Core.Size.of(520,0);
	}

	@Override protected void captureContext(
			DialogContext context) {
		// Every submission path uses runner, so this must run before any request is submitted.
		runner=context.getTaskRunner();
	}

	@Override protected void bindListeners() {
		tabs.addSelectionListener((TabSelectionListener)this::onModeSelected);
		fieldAt(ApplicationFramework.UserInterface.signin.SignInRules
				.firstField(currentMode))
				.requestFocus();
	}

	@Override protected void disposePending() {
		// Cancels every request that may still be outstanding when the dialog goes away.
		if (pendingSignIn!=null) {
			pendingSignIn.cancel();
		}
		if (pendingUserNameCheck!=null) {
			pendingUserNameCheck.cancel();
		}
		if (pendingResetCode!=null) {
			pendingResetCode.cancel();
		}
	}

	/**
	 Reads the passwords of the current page and submits the page once they are available.
	 */
	@Override protected void onReload() {
		// Ignored while a form request holds the lock or while passwords are still being read.
		if (inputLocked||checkingUserName) {
			return;
		}
		// The page is captured now, so the callback submits the page read even if the player
		// switches tabs before the passwords arrive.
		final int mode=currentMode;
		checkingUserName=readPasswords(
				fieldsInGroup(mode),
				new PasswordCallback(this,mode));
	}

	/**
	 Starts an availability request for the user name already entered by the player.
	 */
	private void checkUserName() {
		// A user click restores the full retry budget. If a check is active, it is only marked for
		// a re-check, which the completion handler starts.
		retryCount=0;
		if (pendingUserNameCheck!=null) {
			retryAfterCheck=true;
		} else {
			fallbackOutcome();
		}
	}

	/**
	 Starts a new availability request for the current user name when none is active.
	 */
	private void fallbackOutcome() {
		// At most one availability request exists at a time, and none starts while a form request
		// holds the lock.
		if (inputLocked||pendingUserNameCheck!=null) {
			return;
		}
		final var userName=fieldText(3);
		final var validation
				=ApplicationFramework.UserInterface.signin.SignInRules
						.validateUserName(userName);
		if (!validation.isValid()) {
			applyValidation(
					MODE_SIGN_IN,
					validation);
			return;
		}
		final var request=ApplicationFramework.UserInterface.auth.AuthRequest
				.checkUserName(attempts,
						application.accountService,
						userName);
		// Stored before submitting, so the completion can compare the checked name with the
		// field's text at that time.
		pendingUserNameCheck=request;
		pendingUserName=userName;
		final var executor=request.executorFor(worker);
		// Kind 2 routes the completion to onUserNameCheckDone; results are shown on page 1.
		final var callback=new RequestCallback(this,
				request,MODE_CREATE_ACCOUNT,MODE_SIGN_IN);
		// A rejected submission gets no completion. The slot is freed here so the next click can
		// start a new check.
		if (runner.submit(request,callback,executor)
				.isRejected()) {
			request.release();
			pendingUserNameCheck=null;
			pendingUserName=null;
		}
	}

	/**
	 Applies an availability-check completion on the owning thread.
	 @param request completed request.
	 @param result status code when the callback ran.
	 @param error failure, or {@code null}.
	 */
	private void onUserNameCheckDone(
			ApplicationFramework.UserInterface.auth.AuthRequest request,
			Integer result,
			Throwable error) {

		// Clear the pending state before anything else, so that a follow-up fallbackOutcome
		// started below is not blocked by the request that just finished.
		pendingUserNameCheck=null;
		final var requestedName=pendingUserName;
		pendingUserName=null;
		final var retry=retryAfterCheck;
		retryAfterCheck=false;
		if (error instanceof RejectedExecutionException rejected) {
			request.release();
			DialogMessages.reportError(
					application, "Sign-in background operation failed", rejected);
		}
		// True only for an Error. A RejectedExecutionException is an exception, so it still
		// reaches the presentation below as status 12.
		final var rejected=error instanceof Error;
		final var signInPage=currentMode
				==MODE_SIGN_IN;
		if (!inputLocked&&!rejected) {
			// A null name means startRequest began a form request meanwhile. The stale result is
			// dropped, and only a queued re-check on page 1 is started.
			if (requestedName!=null) {
				handleUserNameResult(requestedName,
						retry,result,error);
			} else if (retry&&signInPage) {
				fallbackOutcome();
			}
		}
		// An Error is rethrown on the owning thread only after presentation was skipped and the
		// request abandoned.
		if (error instanceof Error fatal) {
			request.abandon();
			throw fatal;
		}
	}

	/**
	 Presents one resolved availability result only when the edited user name still matches it.
	 @param requestedName user name checked off the UI thread.
	 @param retry whether another check was requested while this request was active.
	 @param result successful status code, or {@code null} when exceptional completion supplied a failure.
	 @param error callback failure, or {@code null} when the status code is meaningful.
	 */
	private void handleUserNameResult(
			String requestedName,
			boolean retry,
			Integer result,
			Throwable error) {
		final var currentName=fieldText(3);
		final var signInPage=currentMode
				==MODE_SIGN_IN;
		// The field changed while the check ran. An explicit re-click re-checks without touching
		// the retry budget. Otherwise at most three automatic re-checks run, and only while page 1
		// is showing.
		if (!currentName.equals(requestedName)) {
			if (signInPage&&retry) {
				fallbackOutcome();
			} else if (signInPage) {
				retryUserNameCheck(currentName);
			}
			return;
		}
		// result is unboxed here, so it must be non-null whenever error is null. Status 0 means
		// success.
		final var succeeded
				=error==null
				&&result==0;
		setBusy(succeeded);
		final var states=new int[FIELD_COUNT];
		if (succeeded) {
			states[3]=2;
			setStatus(MODE_SIGN_IN,
					NO_MODE,states);
			return;
		}
		final var stateCode
				=error==null?result:12;
		if (ApplicationFramework.UserInterface.signin.SignInTexts
				.isUserNameStatus(stateCode)) {
			states[3]=1;
		}
		setStatus(MODE_SIGN_IN,
				ApplicationFramework.UserInterface.signin.SignInTexts
						.statusMessageIndex(stateCode),
				states);
	}

	/**
	 Starts one bounded follow-up cycle for a changed user-name value.
	 @param currentName user-name text read after the obsolete request completed.
	 */
	private void retryUserNameCheck(
			String currentName) {
		// retryCount is reset only by checkUserName, so one click yields at most three automatic
		// follow-ups. Counts 0, 1 and 2 each retry; at 3 the chain stops. A blank name never
		// retries.
		if (currentName.isBlank()||retryCount>=3) {
			return;
		}
		retryCount++;
		fallbackOutcome();
	}

	/**
	 Clears the user-name availability confirmation.
	 */
	void clearBusy() {
		setBusy(false);
	}

	/**
	 Shows or clears the user-name availability confirmation.
	 @param value whether the user name was confirmed as available.
	 */
	private void setBusy(boolean value) {
		if (value==busy) {
			return;
		}
		busy=value;
		userNameStatus.setVisibility(value?
				ApplicationFramework.UserInterface.Toolkit.Controls.Visibility.SHOWN:
				ApplicationFramework.UserInterface.Toolkit.Controls.Visibility.HIDDEN);
	}

	/**
	 Starts a new reset-code request for the current recovery user name when none is active.
	 */
	private void onSendResetCode() {
		// While a reset request runs, the click only queues a repeat. The latest click also drops
		// a queued form follow-up, so this result is presented again.
		if (pendingResetCode!=null) {
			resetQueued=true;
			signInQueued=false;
			return;
		}
		startSendResetCode();
	}

	/**
	 Starts password-recovery initiation for the recovery user name.
	 */
	private void startSendResetCode() {
		if (inputLocked||pendingResetCode!=null) {
			return;
		}
		final var userName=fieldText(9);
		final var validation
				=ApplicationFramework.UserInterface.signin.SignInRules
						.validateUserName(userName);
		if (!validation.isValid()) {
			applyValidation(
					MODE_CREATE_ACCOUNT,
					validation);
			return;
		}
		final var request=ApplicationFramework.UserInterface.auth.AuthRequest
				.sendResetCode(attempts,
						application.accountService,
						userName);
		pendingResetCode=request;
		pendingResetName=userName;
		final var executor=request.executorFor(worker);
		final var callback
				=new RequestCallback(this,
				request,MODE_RESET_PASSWORD,
				MODE_CREATE_ACCOUNT);
		if (runner.submit(request,callback,executor)
				.isRejected()) {
			request.release();
			pendingResetCode=null;
			pendingResetName=null;
		}
	}

	/**
	 Applies a reset-code completion only when its source user name is still present.
	 @param request completed reset request.
	 @param result status code when the callback ran.
	 @param error failure, or {@code null}.
	 */
	private void onResetCodeDone(
			ApplicationFramework.UserInterface.auth.AuthRequest request,
			Integer result,
			Throwable error) {

		pendingResetCode=null;
		final var requestedName=pendingResetName;
		pendingResetName=null;
		final var repeat=resetQueued;
		resetQueued=false;
		final var signInAfterReset=signInQueued;
		signInQueued=false;
		if (error instanceof RejectedExecutionException rejected) {
			request.release();
			DialogMessages.reportError(
					application, "Sign-in background operation failed", rejected);
		}
		final var rejected=error instanceof Error;
		if (!rejected) {
			handleResetCodeResult(requestedName,repeat,
					signInAfterReset,result,error);
		}
		if (error instanceof Error fatal) {
			request.abandon();
			throw fatal;
		}
	}

	/**
	 Presents one resolved reset-code result for the account currently visible to the player.
	 @param requestedName user name whose reset request completed.
	 @param repeat whether another reset code was requested while the request was active.
	 @param signInAfterReset whether a form request was started while the reset request was active.
	 @param result successful status code, or {@code null} when exceptional completion supplied a failure.
	 @param error callback failure, or {@code null} when the status code is meaningful.
	 */
	private void handleResetCodeResult(
			String requestedName,
			boolean repeat,
			boolean signInAfterReset,
			Integer result,
			Throwable error) {
		final var succeeded
				=error==null&&result==0;
		// The reset success is recorded and the fields are refreshed before the lock check, so
		// field enabling reflects it even when the message is skipped.
		if (succeeded) {
			resetSucceeded=true;
			refreshFields();
		}
		// No message while a form request holds the lock or was started during this request; that
		// request reports its own result.
		if (inputLocked||signInAfterReset) {
			return;
		}
		final var recoveryPage
				=currentMode==MODE_CREATE_ACCOUNT;
		// A repeat click for the same name sends no second code; the one result is shown. A
		// changed name starts a new request, but only on page 2.
		if (repeat&&!fieldText(9)
				.equals(requestedName)) {
			if (recoveryPage) {
				startSendResetCode();
			}
			return;
		}
		final var states=new int[FIELD_COUNT];
		if (succeeded) {
			setStatus(MODE_CREATE_ACCOUNT,
					NO_MODE,states);
			if (recoveryPage) {
				textFields[10].requestFocus();
			}
		} else {
			setStatus(MODE_CREATE_ACCOUNT,
					ApplicationFramework.UserInterface.signin.SignInTexts
							.statusMessageIndex(error==null?result:12),
					states);
		}
	}

	/**
	 Submits one page after its password fields have been read.
	 @param mode page index.
	 @param passwords password values of the page.
	 @param error read failure, or {@code null}.
	 */
	void onPasswordsRead(
			int mode,
			List<char[]> passwords,
			Throwable error) {
		// Cleared first, so the form can be submitted again even after a read failure.
		checkingUserName=false;
		if (error!=null) {
			DialogMessages.reportError(
					application, "Sign-in background operation failed", error);
			setStatus(mode,28,new int[FIELD_COUNT]);
			return;
		}
		// The fields are cleared once read; the values live on only in the passwords list.
		refreshGroup(mode);
		if (mode==0) {
			submitSignIn(passwords);
		} else if (mode==1) {
			submitRegistration(passwords);
		} else {
			submitPasswordReset(passwords);
		}
	}

	/**
	 Validates and submits the sign-in page.
	 @param passwords password values of the page.
	 */
	private void submitSignIn(List<char[]> passwords) {
		final var userName=fieldText(0);
		// fieldsInGroup returns fields in ascending field order. Page 0 has one password field,
		// and on pages 1 and 2 the lower index is the password and the next is the confirmation.
		final var password=passwords.getFirst();
		final var validation
				=ApplicationFramework.UserInterface.signin.SignInRules
						.validateSignIn(new ApplicationFramework.UserInterface.signin.SignInInput(userName,
								password));
		if (!validation.isValid()) {
			applyValidation(0,validation);
			return;
		}
		startRequest(ApplicationFramework.UserInterface.auth.AuthRequest
				.signIn(attempts,application.accountService,userName,password),1,0);
	}

	/**
	 Validates and submits the create-account page.
	 @param passwords password and its confirmation.
	 */
	private void submitRegistration(List<char[]> passwords) {
		final var email=fieldText(2);
		final var userName=fieldText(3);
		final var firstName=fieldText(4);
		final var lastName=fieldText(5);
		// This is null when the picker's selection is not a known country, and it is passed to
		// validation as is.
		final var country=selectedCountryName();
		final var password=passwords.get(0);
		final var confirmation=passwords.get(1);
		final var validation
				=ApplicationFramework.UserInterface.signin.SignInRules
						.validateRegistration(new ApplicationFramework.UserInterface.signin.RegistrationInput(email,
								userName,firstName,lastName,country,password,confirmation));
		if (!validation.isValid()) {
			applyValidation(1,validation);
			return;
		}
		final var registration=new ApplicationFramework.UserInterface.auth.Registration(email,
				userName,firstName,lastName,country,password);
		startRequest(ApplicationFramework.UserInterface.auth.AuthRequest
				.register(attempts,application.accountService,registration),1,1);
	}

	/**
	 Validates and submits the password-reset page.
	 @param passwords new password and its confirmation.
	 */
	private void submitPasswordReset(List<char[]> passwords) {
		final var userName=fieldText(9);
		final var resetCode=fieldText(10);
		final var password=passwords.get(0);
		final var confirmation=passwords.get(1);
		final var validation
				=ApplicationFramework.UserInterface.signin.SignInRules
						.validateReset(new ApplicationFramework.UserInterface.signin.ResetInput(userName,
								resetCode,password,confirmation));
		if (!validation.isValid()) {
			applyValidation(2,validation);
			return;
		}
		startRequest(ApplicationFramework.UserInterface.auth.AuthRequest
				.resetPassword(attempts,application.accountService,userName,resetCode,password),1,2);
	}

	/**
	 Locks the form and runs one form request in the background.
	 @param request request to run.
	 @param kind request kind reported back to the callback.
	 @param mode page index.
	 */
	private void startRequest(
			ApplicationFramework.UserInterface.auth.AuthRequest request,
			int kind,
			int mode) {
		// Clearing the name makes a running availability check complete with a null requested
		// name, so its result is never shown over the form request.
		pendingUserName=null;
		// Records whether a reset-code request is still running; that request's result is then not
		// presented, because this form request reports its own outcome.
		signInQueued=pendingResetCode!=null;
		setInputLocked(true);
		pendingSignIn=request;
		final var executor=request.executorFor(worker);
		final var callback=new RequestCallback(this,request,kind,mode);
		if (runner.submit(request,callback,executor).isRejected()) {
			request.release();
			pendingSignIn=null;
			setInputLocked(false);
			setStatus(mode,28,new int[FIELD_COUNT]);
		}
	}

	/**
	 Dispatches one request completion by request kind.
	 @param request completed request.
	 @param kind request kind.
	 @param mode page index.
	 @param result status code when the request ran.
	 @param error failure, or {@code null}.
	 */
	void onRequestDone(
			ApplicationFramework.UserInterface.auth.AuthRequest request,
			int kind,
			int mode,
			Integer result,
			Throwable error) {
		// Kinds 2 and 3 are the availability and reset-code requests. Everything else is a form
		// request of kind 1.
		if (kind==2) {
			onUserNameCheckDone(request,result,error);
			return;
		}
		if (kind==3) {
			onResetCodeDone(request,result,error);
			return;
		}
		if (error==null) {
			finishRequest(mode,result);
			return;
		}
		// A rejected form request never ran. The form is unlocked and shows message 28 rather than
		// status 12.
		if (error instanceof RejectedExecutionException rejected) {
			request.release();
			DialogMessages.reportError(
					application, "Sign-in background operation failed", rejected);
			setInputLocked(false);
			setStatus(mode,28,new int[FIELD_COUNT]);
			return;
		}
		// The form is unlocked and the failure shown before an Error is rethrown, so the dialog is
		// never left locked.
		finishRequest(mode,12);
		if (error instanceof Error fatal) {
			request.abandon();
			throw fatal;
		}
	}

	/**
	 Unlocks the form and either shows the failure or closes the dialog.
	 @param mode page index.
	 @param code status code, {@code 0} on success.
	 */
	private void finishRequest(int mode,int code) {
		setInputLocked(false);
		final var states=new int[FIELD_COUNT];
		if (code!=0) {
			if (ApplicationFramework.UserInterface.signin.SignInTexts
					.isUserNameStatus(code)) {
				// Field 3's state only takes effect when field 3 belongs to the page shown,
				// because setStatus skips fields of other pages.
				states[3]=1;
				setBusy(false);
			}
			setStatus(mode,
					ApplicationFramework.UserInterface.signin.SignInTexts
							.statusMessageIndex(code),
					states);
			return;
		}
		// A successful reset on page 2 shows a warning before the dialog closes with true.
		if (mode==2) {
			warnPasswordReset();
		}
		closeWith(Boolean.TRUE);
	}

	/**
	 Shows the warning that follows a password reset.
	 */
	private void warnPasswordReset() {
		final var warning=text(29);
		// A failure to show the warning is reported but never stops the dialog from closing.
		try {
			application.getDialogFacade().showWarning(warning);
		} catch (RuntimeException|LinkageError failure) {
			DialogMessages.reportError(
					application, RESET_WARNING_FAILURE_MESSAGE, failure);
		}
	}

	/**
	 Switches to the selected page and shows its last message.
	 @param event tab selection.
	 */
	private void onModeSelected(TabSelectionEvent event) {
		final var tabKey=event.getTabKey();
		// An unknown tab key is ignored. A known one restores that page's last message.
		for (final var page:AuthTab.allTabs) {
			if (page.getTabKey().equals(tabKey)) {
				currentMode=page.getIndex();
				showMessage(messageText(lastStatus[currentMode]));
				relayout();
				return;
			}
		}
	}

	/**
	 Shows a failed validation on one page.
	 @param mode page index.
	 @param validation failed validation.
	 */
	private void applyValidation(
			int mode,
			ApplicationFramework.UserInterface.signin.ValidationResult validation) {
		setStatus(mode,
				ApplicationFramework.UserInterface.signin.SignInTexts
						.messageIndex(validation.getCode()),
				validation.getFieldStates(),
				validation.getFieldMessages());
	}

	/**
	 Shows a page message and field states with the default field messages.
	 @param mode page index.
	 @param message message index, or {@link #NO_MODE}.
	 @param states per-field states.
	 */
	private void setStatus(int mode,int message,int[] states) {
		// The all-zero array makes every field fall back to the page message in fieldMessage.
		setStatus(mode,message,states,DEFAULT_FIELD_STATES);
	}

	/**
	 Shows a page message and field states.
	 @param mode page index.
	 @param message message index, or {@link #NO_MODE}.
	 @param states per-field states.
	 @param messages per-field message codes.
	 */
	private void setStatus(int mode,int message,int[] states,int[] messages) {
		// The message is stored even for a hidden page and shown when the player switches to it.
		lastStatus[mode]=message;
		final var text=messageText(message);
		if (mode==currentMode) {
			showMessage(text);
		}
		// states and messages span all fields, but only fields of this page are updated. A field
		// with state 1 and message code 0 shows the page message.
		for (int field=0;field<FIELD_COUNT;field++) {
			if (ApplicationFramework.UserInterface.signin.SignInRules
					.tabOf(field)==mode) {
				fieldWidgets[field].setStatus(fieldStatus(states[field],
						fieldMessage(messages[field],text)));
			}
		}
		if (mode==currentMode) {
			relayout();
		}
	}

	/**
	 Shows one message below the tabs.
	 @param message message text, blank for none.
	 */
	private void showMessage(String message) {
		final var text=ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText.plain(message);
		messageLabel.setText(text);
		// The accessible name falls back to the dialog title, so it is never blank.
		final var accessibleName=message.isBlank()?getTitle():message;
		messageLabel.setAccessibleName(accessibleName);
	}

	/**
	 Creates the per-page message indexes, all without message.
	 @return message index of every page.
	 */
	private static int[] newStatusArray() {
		final var statuses=new int[3];
		// -1 equals NO_MODE, so every page starts without a message; messageText maps -1 to an
		// empty string.
		Arrays.fill(statuses,-1);
		return statuses;
	}

	/**
	 Returns the text of one message index.
	 @param index message index, or {@link #NO_MODE}.
	 @return message text, empty for none.
	 */
	private String messageText(int index) {
		if (index==-1) {
			return "";
		}
		return text(index);
	}

	/**
	 Returns the message of one field.
	 @param code field message code, {@code 0} to use the page message.
	 @param pageMessage page message.
	 @return field message.
	 */
	private String fieldMessage(int code,String pageMessage) {
		if (code==0) {
			return pageMessage;
		}
		return text(ApplicationFramework.UserInterface.signin.SignInTexts.messageIndex(code));
	}

	/**
	 Creates the status of one field.
	 @param state {@code 2} for valid, {@code 1} for an error, otherwise none.
	 @param message error message.
	 @return field status.
	 */
	private static FieldStatus fieldStatus(int state,String message) {
		if (state==2) {
			return FieldStatus.valid();
		}
		if (state!=1) {
			return FieldStatus.none();
		}
		// A blank message is replaced by "!", so an error status never carries empty text.
		return FieldStatus.error(FIELD_KEY_PREFIX,message.isBlank()?"!":message);
	}

	/**
	 Disables every interactive control while one form operation is in progress.
	 @param locked whether editing and replacement actions must be disabled.
	 */
	private void setInputLocked(boolean locked) {
		// Set before refreshFields, which reads the flag.
		inputLocked=locked;
		refreshFields();
		final var enabled=!locked;
		final var lockedText=text(30);
		applyFieldState(modeTabs,enabled,lockedText);
		setAcceptState(enabled,lockedText);
		applyFieldState(checkUserNameButton,enabled,
				lockedText);
		applyFieldState(sendResetCodeButton,enabled,
				lockedText);
		setCursor(locked?
				ApplicationFramework.UserInterface
						.Toolkit
						.Desktop
						.Cursor.WAIT:
				ApplicationFramework.UserInterface
						.Toolkit
						.Desktop
						.Cursor.DEFAULT);
	}

	/**
	 Updates the enabled state of every field from the lock and recovery state.
	 */
	private void refreshFields() {
		final var busyText=text(30);
		final var resetText=text(31);
		for (int field=0;field<FIELD_COUNT;field++) {
			final var control=fieldAt(field);
			final var visible=ApplicationFramework.UserInterface
					.signin.SignInRules.isFieldEnabled(
							field,
							resetSucceeded);
			// A field is enabled only when unlocked and allowed by the rules. The reason shown is
			// text 30 while locked and text 31 otherwise.
			applyFieldState(control,
					!inputLocked&&visible,
					inputLocked?busyText:resetText);
		}
	}

	/**
	 Enables a control, or disables it with a reason.
	 @param control focusable field.
	 @param enabled whether editing and actions should be active.
	 @param disabledReason reason shown while disabled.
	 */
	private static void applyFieldState(
			ApplicationFramework.UserInterface.Toolkit.Controls.Control control,
			boolean enabled,
			String disabledReason) {

		// A blank reason disables the control without any reason text.
		if (!enabled&&!disabledReason.isBlank()) {
			control.disable(disabledReason);
		} else {

			control.setEnabled(enabled);
		}
	}

	/**
	 Returns the initial validation of a field that starts disabled.
	 @param reason reason text, blank for none.
	 @return validation presentation for one field or status.
	 */
	private static ApplicationFramework.UserInterface
			.Toolkit
			.Controls
			.Validation styleFor(String reason) {

		if (reason.isBlank()) {
			return new ApplicationFramework.UserInterface
					.Toolkit
					.Controls
					.Validation(false,
							ApplicationFramework.UserInterface
									.Toolkit
									.Controls
									.Visibility.SHOWN);
		} else {

			return ApplicationFramework.UserInterface
					.Toolkit
					.Controls
					.Validation.invalid(reason);
		}
	}

	/**
	 Clears the password fields of one page.
	 @param mode page index.
	 */
	private void refreshGroup(int mode) {
		for (PasswordField choice:fieldsInGroup(mode)) {
			choice.clear();
		}
	}

	/**
	 Returns the password fields of one page.
	 @param mode page index.
	 @return password fields on that page.
	 */
	private List<PasswordField> fieldsInGroup(int mode) {
		final var fields=new ArrayList<PasswordField>();
		for (int field=0;field<FIELD_COUNT;field++) {
			final var choice=choiceFields[field];
			final var owner=ApplicationFramework.UserInterface.signin.SignInRules
					.tabOf(field);
			// Password fields are collected in ascending field order; fields without a password
			// control are skipped.
			if (choice!=null&&owner==mode) {
				fields.add(choice);
			}
		}
		return fields;
	}

	/**
	 Returns the trimmed current text of one free-form text field.
	 @param field field index.
	 @return trimmed text.
	 */
	private String fieldText(int field) {
		// Valid only for fields with a text field; password indexes and the country index 6 have
		// no entry here.
		return textFields[field].getText().trim();
	}

	/**
	 Returns the value of the country selected in the country picker.
	 @return selected country value, or {@code null} when the selection is not a known country.
	 */
	private String selectedCountryName() {
		final var selectedKey=countryPicker.getSelectedKey();
		// countryKeys and countryCodes are built in the same loop, so one index addresses both. A
		// code missing from countryNames also gives null.
		final var countryIndex=countryKeys.indexOf(selectedKey);
		if (countryIndex<0) {
			return null;
		}
		final var countryCode=countryCodes.get(countryIndex);
		return countryNames.get(countryCode);
	}

	/**
	 Returns the physical editable control for one logical form field.
	 @param field field index.
	 @return password field, country picker, or text field.
	 */
	ApplicationFramework.UserInterface.Toolkit.Controls.Control fieldAt(int field) {
		// The country has no slot in the field arrays, so it is special-cased.
		if (field==6) {
			return countryPicker;
		}
		final var choice=choiceFields[field];
		return choice!=null?choice:textFields[field];
	}

	/**
	 Creates all text and password fields in source order.
	 */
	private void createFields() {
		for (final var field:FormField.allFields) {
			final var index=field.getIndex();
			final var labelText=text(FIELD_LABEL_IDS[index]);
			final var labelKey=field.getLabelKey();
			fieldLabels[index]=new Label(
					labelKey,
					labelText,
					labelText);
			// The country gets its label here, but its control and row are built in
			// createCountryPicker.
			if (field==FormField.registerCountry) {
				continue;
			}
			final var controlKey=field.getTextKey();
			// The initial state assumes no reset has succeeded yet. Disabled fields carry text 31
			// as their reason.
			final var initial=ApplicationFramework.UserInterface
					.signin.SignInRules.isFieldEnabled(
							index,
							false);
			final var reason=text(31);
			final var validation=initial?
					ApplicationFramework.UserInterface
							.Toolkit
							.Controls
							.Validation.VALID:
					styleFor(reason);
			ApplicationFramework.UserInterface
					.Toolkit
					.Controls
					.Control input;
			if (ApplicationFramework.UserInterface.signin
					.SignInRules.isPasswordField(index)) {
					final var choice=PasswordField
							.builder(controlKey,labelText)
							.echoMode(EchoMode.HIDDEN)
							.validation(validation)
							.build();
					choiceFields[index]=choice;
					input=choice;
			} else {

				final var builder
						=TextField
						.builder(
								controlKey,
								labelText,"")
						.validation(validation);
				// Only the registration user name listens for edits.
				if (field==FormField.registerUserName) {
					builder.onEdit(new UserNameEditListener(this));
				}
				final var text=builder.build();
				textFields[index]=text;
				input=text;
			}
			// Relies on the check and reset-code buttons, which createControls builds before
			// createFields.
			final var auxiliary=createRow(index);
			fieldWidgets[index]=createFieldWidget(field,input,auxiliary);
		}
	}

	/**
	 Creates the country picker and preselects the default country of the current locale.
	 */
	private void createCountryPicker() {
		final var size=countryCodes.size();
		final var keys
				=new ArrayList<ApplicationFramework.UserInterface
				.Toolkit
				.Core
				.Semantics
				.SemanticId>(size);
		final var options
				=new ArrayList<ApplicationFramework.UserInterface
				.Toolkit
				.Controls
				.ComboOption>(size);
		for (int country=0;country<size;country++) {
			final var key=countryKey(country);
			keys.add(key);
			final var code=countryCodes.get(country);
			options.add(ApplicationFramework.UserInterface
					.Toolkit
					.Controls
					.ComboOption.of(key,code,code,true));
		}
		countryKeys=List.copyOf(keys);
		final int countryField=6;
		final var countryLabel
				=text(FIELD_LABEL_IDS[countryField]);
		final var popupId=new PopupId(
				"signInCountryPopup");
		final var picker=ApplicationFramework.UserInterface
				.Toolkit
				.Controls
				.ComboBox
				.builder(FormField.registerCountry.getTextKey(),countryLabel,popupId,options);
		final var locale=ApplicationFramework.UserInterface
				.signin.SignInTexts.currentLocale();
		final var selected
				=ApplicationFramework.UserInterface.signin.SignInTexts.defaultCountry(
						application.localization,locale);
		// defaultCountry must return an index within countryKeys.
		picker.select(countryKeys.get(selected));
		countryPicker=picker.build();
		fieldWidgets[countryField]
				=createFieldWidget(FormField.registerCountry,
				countryPicker,null);
	}

	/**
	 Creates the optional auxiliary row associated with one field, when required.
	 @param field field index.
	 @return auxiliary row or {@code null}.
	 */
	private ApplicationFramework.UserInterface.Toolkit.Controls.Control createRow(int field) {
		if (field==3) {
			final var rowKey=signInSemantic("checkUserNameRow");
			final var rowLabel=text(13);
			final var row=ApplicationFramework.UserInterface
					.Toolkit
					.Controls
					.Row
					.builder(List.of(
							new ApplicationFramework
									.UserInterface
									.Toolkit
									.Controls
									.RowCell(checkUserNameButton,
									ApplicationFramework
											.UserInterface
											.Toolkit
											.Controls
											.CellAlignment.LEADING,0),
							new ApplicationFramework
									.UserInterface
									.Toolkit
									.Controls
									.RowCell(userNameStatus,
									ApplicationFramework
											.UserInterface
											.Toolkit
											.Controls
											.CellAlignment.TRAILING,0)));
			row.key(rowKey);
			row.label(rowLabel);
			return row.build();
		}
		// Field 3 gets the check row and field 9 the reset-code button; other fields have no
		// auxiliary row.
		return field==9?sendResetCodeButton:null;
	}

	/**
	 Creates the status label for user-name availability.
	 @return status label with its own validation state and semantic identity.
	 */
	private ApplicationFramework.UserInterface.Toolkit.Controls.StatusLabel createUserNameStatus() {
		final var labelText=text(7);
		// The status starts hidden, matching busy's initial false; setBusy toggles it.
		final var initialStyle=new ApplicationFramework
				.UserInterface
				.Toolkit
				.Controls
				.Validation(true,
				ApplicationFramework
						.UserInterface
						.Toolkit
						.Controls
						.Visibility.HIDDEN);
		final var builder=ApplicationFramework
				.UserInterface
				.Toolkit
				.Controls
				.StatusLabel.builder(USER_NAME_FREE,labelText);
		builder.compact();
		builder.icon(ApplicationFramework
				.UserInterface
				.Toolkit
				.Controls
				.StatusIcon.CHECK);
		builder.wording(ApplicationFramework
				.UserInterface
				.Toolkit
				.Controls
				.LabelWording.of(application.localization
						.wording()));
		builder.validation(initialStyle);
		return builder.build();
	}

	/**
	 Creates the semantic field wrapper used by page columns.
	 @param field field metadata.
	 @param input editable control.
	 @param auxiliary optional row control.
	 @return field wrapper.
	 */
	private ApplicationFramework.UserInterface.Toolkit.Controls.FormRow createFieldWidget(
			FormField field,
			ApplicationFramework.UserInterface.Toolkit.Controls.Control input,
			ApplicationFramework.UserInterface.Toolkit.Controls.Control auxiliary) {

		final var index=field.getIndex();
		final var fieldLabel=text(FIELD_LABEL_IDS[index]);
		final var builder
					=ApplicationFramework
					.UserInterface
					.Toolkit
					.Controls
					.FormRow
					.builder(field.getFormKey(),fieldLabel,input,
					field.getErrorKey());
		builder.label(fieldLabels[index]);
			if (auxiliary!=null) {
				builder.auxiliary(auxiliary);
			}
			return builder.build();
	}

	/**
	 Creates semantic mode identities and selection state.
	 @return mode descriptors in source order.
	 */
	private List<TabItem> createModes() {
		final var descriptors
				=new ArrayList<TabItem>(3);
		for (final var page:AuthTab.allTabs) {
			final var modeKey=page.getTabKey();
			// Page indexes 0, 1 and 2 take their labels from texts 1, 2 and 3.
			final var label=text(1+page.getIndex());
			descriptors.add(new TabItem(modeKey,label,label));
		}
		return List.copyOf(descriptors);
	}

	/**
	 Creates the tab pages.
	 @return tab descriptors in source order.
	 */
	private List<TabPage> createTabs() {
		final var pages=new ArrayList<TabPage>(3);
		for (final var page:AuthTab.allTabs) {
			final var modeKey=page.getTabKey();
			final var tabKey=page.getPageKey();
			final var label=text(1+page.getIndex());
			final var content=createTab(page,label);
			pages.add(new TabPage(modeKey,tabKey,
					label,content));
			}
			return List.copyOf(pages);
	}

	/**
	 Creates all controls on one page, including its conditional password-rule container.
	 @param page authentication page.
	 @param scrollAccessibleName page scroll region label.
	 @return semantic scrolling page content.
	 */
	private ApplicationFramework.UserInterface.Toolkit.Controls.Control createTab(
			AuthTab page,
			String scrollAccessibleName) {

		final var mode=page.getIndex();
		final var pageFields =new ArrayList<
					ApplicationFramework
							.UserInterface
							.Toolkit
							.Controls
							.Control>(FIELD_COUNT);
		for (int field = 0;field<FIELD_COUNT;field++) {
			if (ApplicationFramework.UserInterface.signin
					.SignInRules.tabOf(field)==mode) {
				// Widgets are added in field order, so the page order follows field indexes.
				pageFields.add(fieldWidgets[field]);
			}
		}
			final var groupKey=page.getFormKey();
			var content
					=(ApplicationFramework.UserInterface.Toolkit
					.Controls.Control)new
					ApplicationFramework.UserInterface
					.Toolkit
					.Controls
					.Form(groupKey,scrollAccessibleName,pageFields);
			// Only the registration page shows text 15 below its form.
			if (page==AuthTab.register) {
				final var rules=text(15);
				final var rulesDescription=
						new TextBlock(
								PASSWORD_RULES,rules,rules);
				final var groupedContent=
						List.of(content,
								rulesDescription);
				final var containerKey=page.getColumnKey();
			content=new ApplicationFramework
					.UserInterface
					.Toolkit
					.Controls
					.Column(containerKey,
					scrollAccessibleName,
					groupedContent);
			}
			final var pageKey=page.getCardKey();
		final var scrollKey=page.getViewportKey();
		final var scrollTheme
					=ApplicationFramework.UserInterface
					.Toolkit
					.Controls
					.Skins.ScrollSkin.create();
		final var scrollBind=new ApplicationFramework
					.UserInterface
					.Toolkit
					.Controls
					.SkinBinding(ScrollPane.SKIN_KEY,
					(ApplicationFramework.UserInterface.Toolkit.Controls.Skin)scrollTheme);
			final var scrollBuilder
					=ScrollPane
					.builder(
							scrollKey,
							scrollAccessibleName,
							content);
			scrollBuilder.policy(
					ScrollPolicy.VERTICAL);
			scrollBuilder.fitToWidth(true);
			scrollBuilder.skin(scrollBind);
			final var scrollPane=scrollBuilder.build();
			final var pageBuilder=Card.builder(pageKey,
						scrollAccessibleName,
						scrollPane);
				pageBuilder.grow();
			return pageBuilder.build();
	}

	/**
	 Returns one localized text.
	 @param index resource table index.
	 @return locale text.
	 */
	private String text(int index) {
			return labels.get(index);
	}

	/**
	 Maps the logical sign-in form fields to localized-label indexes.
	 @return translated-label source indexes in field order.
	 */
	private static int[] createLabelIndexes() {
		final var result=new int[FIELD_COUNT];
		// Several fields share one text: fields 0, 2 and 9 take text 4; fields 1, 7 and 11 take
		// text 5; fields 8 and 12 take text 6.
		result[0]=4;
		result[1]=5;
		result[2]=4;
		result[3]=7;
		result[4]=8;
		result[5]=9;
		result[6]=10;
		result[7]=5;
		result[8]=6;
		result[9]=4;
		result[10]=11;
		result[11]=5;
		result[12]=6;
		return result;
	}
}
