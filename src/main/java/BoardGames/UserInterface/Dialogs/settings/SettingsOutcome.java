package BoardGames.UserInterface.Dialogs.settings;

import java.util.Objects;

/**
 * What a Settings dialog produced. A {@link #isSaved() saved} outcome reports whether the save
 * {@link #isChanged() changed} a file. A {@link #isFailed() failed} outcome carries the resolved
 * text, and may carry the key it was resolved from. A {@link #isWarning() warning} outcome
 * carries a localized warning. A {@link #isNotice() notice} has the same shape, except that it is
 * informational. A {@link #isCancelled() cancelled} outcome carries no text.
 */
public final class SettingsOutcome
{
	// The five outcomes a Settings dialog can produce.
	private static final int SAVED_STATUS = 1;
	private static final int FAILED_STATUS = 2;
	private static final int WARNING_STATUS = 3;
	private static final int NOTICE_STATUS = 4;
	private static final int CANCELLED_STATUS = 5;

	/**
	 * One of the five status constants. Only the factories set it, so exactly one of the is*
	 * methods is true.
	 */
	private final int status;
	// Whether a saved outcome actually changed a file. False for cancelled, failed, warning,
	// notice and no-op saved outcomes.
	private final boolean changed;
	// Never null. Empty for cancelled outcomes and for successful saves, which carry no text.
	private final String message;
	// The key the resolved message came from, or null.
	private final CommonLibrary.Properties.MessageKey properties;
	// Whether a failure is not to be reported.
	private final boolean quiet;

	/**
	 * Every outcome built through this form is reported, since quiet is false.
	 */
	private SettingsOutcome(final int status, final boolean changed, final String message, final CommonLibrary.Properties.MessageKey properties)
	{ this(status, changed, message, properties, false); }

	private SettingsOutcome
	(
		final int status,
		final boolean changed,
		final String message,
		final CommonLibrary.Properties.MessageKey properties,
		final boolean quiet
	)
	{
		this.status = status;
		this.changed = changed;
		// A null message is rejected here, at construction, rather than when it is read.
		this.message = Objects.requireNonNull(message, "message");
		this.properties = properties;
		this.quiet = quiet;
	}

	/** A successful save that changed nothing. */
	static SettingsOutcome saved() { return new SettingsOutcome(SAVED_STATUS, false, "", null); }

	/** A successful save; {@code changed} tells whether a file was modified. */
	static SettingsOutcome saved(final boolean changed) { return new SettingsOutcome(SAVED_STATUS, changed, "", null); }

	/** A failure carrying both the resolved text and the key it came from. */
	static SettingsOutcome failed(final String message, final CommonLibrary.Properties.MessageKey properties)
	{ return new SettingsOutcome(FAILED_STATUS, false, message, properties); }

	/** A failure that is not reported. */
	static SettingsOutcome failedQuietly(final String message)
	{ return new SettingsOutcome(FAILED_STATUS, false, message, null, true); }

	/** A localized validation warning. */
	static SettingsOutcome warning(final String message)
	{ return new SettingsOutcome(WARNING_STATUS, false, message, null); }

	/** A localized informational notice. */
	static SettingsOutcome notice(final String message)
	{ return new SettingsOutcome(NOTICE_STATUS, false, message, null); }

	/**
	 * Like a no-op save, it carries empty text and no key, but isSaved is false.
	 */
	static SettingsOutcome cancelled() { return new SettingsOutcome(CANCELLED_STATUS, false, "", null); }

	/**
	 * True for both changed and no-op saves. Call isChanged to tell them apart.
	 */
	public boolean isSaved() { return this.status == SAVED_STATUS; }

	public boolean isFailed() { return this.status == FAILED_STATUS; }
	public boolean isWarning() { return this.status == WARNING_STATUS; }
	public boolean isNotice() { return this.status == NOTICE_STATUS; }
	public boolean isCancelled() { return this.status == CANCELLED_STATUS; }

	/** Whether a save actually modified a file. Meaningful only when {@link #isSaved()} is true. */
	public boolean isChanged() { return this.changed; }

	/**
	 * Empty for saved and cancelled outcomes. For failures, warnings and notices it is the
	 * caller's text.
	 */
	public String getMessage() { return this.message; }

	/** The key the resolved message came from, or null. Non-null for a failure that names its key. */
	public CommonLibrary.Properties.MessageKey getProperties() { return this.properties; }

	/** Whether the failure is not to be reported at all. Only a failure can carry this. */
	public boolean isQuiet() { return this.quiet; }

	/** Debug form; call {@link #getMessage()} for UI-facing messages. */
	@Override
	public String toString()
	{ return "SettingsOutcome[status=" + this.status + ", changed=" + this.changed + ", message=" + this.message + "]"; }
}
