package BoardGames.UserInterface.Components;

/**
 * The engine that plays one side: the side's label, the engine's name, author, version, protocol
 * and description as it reports them, and its avatar ({@code null} when it has none).
 */
public record EngineIdentity(String label, String name, String author, String version,
		String protocol, String description, Portrait avatar) {
}
