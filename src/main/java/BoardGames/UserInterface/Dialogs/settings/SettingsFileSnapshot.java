package BoardGames.UserInterface.Dialogs.settings;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;

/**
 * The bytes of a Settings file as captured, or a record that it did not exist, so that the file
 * can be rolled back to them.
 */
final class SettingsFileSnapshot
{
	// The largest Settings file that is captured into memory.
	static final int MAX_FILE_BYTES = 2 * 1_024 * 1_024;

	/**
	 * When false, a restore deletes the target instead of writing content.
	 */
	private final boolean existed;
	// Held in memory rather than copied to a second file.
	private final byte[] content;

	private SettingsFileSnapshot(final boolean existed, final byte[] bytes)
	{
		this.existed = existed;
		// Cloned, so later changes to the caller's array cannot alter what a restore writes back.
		this.content = bytes.clone();
	}

	/** A record that the file did not exist, so a restore removes whatever replaced it. */
	static SettingsFileSnapshot empty() { return new SettingsFileSnapshot(false, new byte[0]); }

	static SettingsFileSnapshot capture(final Path file)
	{
		try
		{
			if (!Files.exists(file)) { return SettingsFileSnapshot.empty(); }
			// Checked before reading, so a file over 2,097,152 bytes is refused without being
			// loaded.
			if (Files.size(file) > MAX_FILE_BYTES) { throw new IllegalArgumentException("a file the Settings dialog guards exceeds its byte bound"); }
			return new SettingsFileSnapshot(true, Files.readAllBytes(file));
		}
		catch(final IOException cause) { throw new IllegalStateException("unable to capture a Settings file", cause); }
	}

	/** Puts back the bytes this captured. A file that did not exist is removed instead. */
	void restore(final Path target)
	{
		try
		{
			// Restoring an absence removes whatever appeared since the capture. A target that is
			// already gone is not an error.
			if (!this.existed) { Files.deleteIfExists(target); return; }
			// The directory may be gone since the capture, so it is made to exist again.
			final Path directory = SettingsFileSnapshot.parentDirectory(target);
			CommonLibrary.FileHandling.Directories.ensureExists(directory);
			// Created in the target's own directory, so the move stays within one file system.
			final var staged = Files.createTempFile(directory, ".settings-rollback-", ".tmp");
			try
			{
				// The staged file is in the Settings file's own directory, which lets the restore
				// replace the Settings file in one move.
				Files.write(staged, this.content, StandardOpenOption.TRUNCATE_EXISTING);
				// After a successful move the staged path no longer exists, so the finally delete
				// does nothing. After a failure, that delete removes the leftover.
				SettingsFileSnapshot.moveReplacing(staged, target);
			}
			finally { Files.deleteIfExists(staged); }
		}
		catch(final IOException cause) { throw new IllegalStateException("unable to restore a Settings file", cause); }
	}

	/**
	 * Decoded as UTF-8. Malformed bytes become replacement characters rather than failing.
	 */
	String asText() { return new String(this.content, StandardCharsets.UTF_8); }

	// The directory a file is staged beside; a path without one is rejected.
	static Path parentDirectory(final Path file)
	{
		// Made absolute first, so a bare file name gets the working directory as its parent. Only
		// a root path has none.
		final Path parent = file.toAbsolutePath().normalize().getParent();
		if (parent == null) { throw new IllegalArgumentException("a Settings file needs a containing directory"); }
		return parent;
	}

	// Replaces in one step where the file system can, and falls back to the ordinary replacing
	// move where it cannot.
	static void moveReplacing(final Path from, final Path to) throws IOException
	{
		try
		{ util.AtomicFiles.move(from, to, new CopyOption[]{StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING}); }
		catch(final AtomicMoveNotSupportedException unsupported)
		{ util.AtomicFiles.move(from, to, new CopyOption[]{StandardCopyOption.REPLACE_EXISTING}); }
	}

	/**
	 * Two snapshots of a missing file are equal, because both hold no bytes.
	 */
	@Override
	public boolean equals(final Object other)
	{
		if (this == other) { return true; }
		if (!(other instanceof final SettingsFileSnapshot that)) { return false; }
		return this.existed == that.existed && Arrays.equals(this.content, that.content);
	}

	/**
	 * Combines the same two fields as equals, so equal snapshots hash alike.
	 */
	@Override
	public int hashCode() { return Boolean.hashCode(this.existed) * 31 + Arrays.hashCode(this.content); }
}
