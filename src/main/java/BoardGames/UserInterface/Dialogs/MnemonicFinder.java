package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Mnemonic;

import java.util.Optional;

/**
 * 从标签文本中查找 ASCII 字母或数字助记键。
 */
public final class MnemonicFinder {

	private static final String DOT = ".";

	private MnemonicFinder() {
	}

	/**
	 * Finds a mnemonic for a label.
	 * @param mnemonic candidate mnemonic, possibly null
	 * @param text label text that must contain the mnemonic, possibly null
	 * @return 找到的助记键；没有时为空
	 */
	public static Optional<Mnemonic> findMnemonic(String mnemonic, String text) {
		if (mnemonic == null || text == null) {
			return Optional.empty();
		}
		String rawMarkup = mnemonic.trim();
		// A lone "." is treated as no mnemonic.
		if (rawMarkup.isEmpty() || rawMarkup.equals(DOT)) {
			return Optional.empty();
		}
		// Only the first character after trimming counts. It is upper-cased and must be an ASCII
		// letter or digit.
		char characterRemoved = Character.toUpperCase(rawMarkup.charAt(0));
		boolean containsCharacter = characterRemoved >= 'A' && characterRemoved <= 'Z';
		boolean containsDigit = characterRemoved >= '0' && characterRemoved <= '9';
		if (!containsCharacter && !containsDigit) {
			return Optional.empty();
		}
		Mnemonic candidate = new Mnemonic(characterRemoved);
		int length = text.length();
		for (int i = 0; i < length; i++) {
			// Matching is left to Mnemonic.matches. If no character of the label matches, the
			// result is empty.
			if (candidate.matches(text.charAt(i))) {
				return Optional.of(candidate);
			}
		}
		return Optional.empty();
	}

}
