package BoardGames.UserInterface.Dialogs.settings;

import CommonLibrary.Properties.Property;

import java.util.Objects;

/**
 * The answer of a {@link SettingsController} call. A {@link #isSuccess() successful} result tells
 * whether it {@link #changed() changed} a setting. A {@link #isWaiting() waiting} result is an
 * apply that goes on once a download has finished. A failed result carries its message and may
 * name the setting at fault ({@link #target()}) or the startup memory
 * ({@link #targetsMemory()}). A {@link #isStale() stale} result says the settings were changed
 * elsewhere, so the dialog's values no longer hold.
 */
public final class SettingsResult
{
	private static final int SUCCESS = 1;
	private static final int WAITING = 2;
	private static final int FAILED = 3;
	private static final int STALE = 4;

	private static final SettingsResult UNCHANGED = new SettingsResult(SUCCESS, false, "", null, false);
	private static final SettingsResult CHANGED = new SettingsResult(SUCCESS, true, "", null, false);
	private static final SettingsResult WAITING_RESULT = new SettingsResult(WAITING, false, "", null, false);

	private final int status;
	private final boolean changed;
	private final String message;
	private final Property target;
	private final boolean memory;

	private SettingsResult(final int status, final boolean changed, final String message, final Property target, final boolean memory)
	{
		this.status = status;
		this.changed = changed;
		this.message = Objects.requireNonNull(message, "message");
		this.target = target;
		this.memory = memory;
	}

	/** An accepted call; {@code changed} tells whether a setting changed. */
	static SettingsResult success(final boolean changed)
	{ return changed ? CHANGED : UNCHANGED; }

	/** An apply that waits for a download before it completes. */
	static SettingsResult waiting()
	{ return WAITING_RESULT; }

	/** A refused call with its message. */
	static SettingsResult failed(final String message)
	{ return new SettingsResult(FAILED, false, message, null, false); }

	/** A refused call whose fault lies in {@code target}. */
	static SettingsResult failed(final String message, final Property target)
	{ return new SettingsResult(FAILED, false, message, Objects.requireNonNull(target, "target"), false); }

	/** A refused call whose fault lies in the startup memory. */
	static SettingsResult memoryFailed(final String message)
	{ return new SettingsResult(FAILED, false, message, null, true); }

	/** The settings changed elsewhere; the dialog's values no longer hold. */
	static SettingsResult stale(final String message)
	{ return new SettingsResult(STALE, false, message, null, false); }

	public boolean isSuccess()
	{ return status == SUCCESS; }

	public boolean isWaiting()
	{ return status == WAITING; }

	public boolean isStale()
	{ return status == STALE; }

	/** Whether an accepted call changed a setting. */
	public boolean changed()
	{ return changed; }

	/** The message of a refused or stale result; empty otherwise. */
	public String message()
	{ return message; }

	/** Whether a refused result names the setting or the memory at fault. */
	public boolean hasTarget()
	{ return target != null || memory; }

	public boolean targetsMemory()
	{ return memory; }

	/** The setting at fault, or null. */
	public Property target()
	{ return target; }
}
