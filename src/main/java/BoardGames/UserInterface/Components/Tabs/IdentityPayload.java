package BoardGames.UserInterface.Components.Tabs;

/**
 * The raw payload an identity record's portrait comes from: the bytes of the identity's details,
 * with the id of the request that brought them.
 */
record IdentityPayload(long requestId, byte[] bytes) {

	IdentityPayload {
		bytes = bytes == null ? new byte[0] : bytes;
	}
}
