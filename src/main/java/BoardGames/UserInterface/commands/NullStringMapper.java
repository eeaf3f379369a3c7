/*
 * Namer that returns null for every command name it is given.
 */
package BoardGames.UserInterface.commands;

record NullStringMapper() implements CommandNamer {

	@Override
	public String localize(String name) {
		return null;
	}

}
