package BoardGames.UserInterface.Dialogs.settings;

/**
 * Whether hardware acceleration is left to detection, enabled or disabled. {@link #DETECT}
 * writes nothing, so the toolkit's own detection stands.
 */
public class HardwareAccelerationMode
extends
CommonLibrary.IntConstant
{
	/** No preference is written: the toolkit's own detection stands. */
	public static final HardwareAccelerationMode DETECT = new HardwareAccelerationMode(0);

	/** Written as {@code enabled}. */
	public static final HardwareAccelerationMode ENABLED = new HardwareAccelerationMode(1);

	/** Written as {@code disabled}. */
	public static final HardwareAccelerationMode DISABLED = new HardwareAccelerationMode(2);

	/**
	 * Public, so values other than 0, 1 and 2 can be built. render writes any mode equal to
	 * neither DETECT nor ENABLED as disabled.
	 */
	public HardwareAccelerationMode(final int value) { super(value); }
}
