package BoardGames.UserInterface.commands;

/**
 * Maps every name to null, whatever the input.
 */
record NullStringMapper() implements CommandNamer {

	@Override
	public String map(String name) {
		return null;
	}

}
