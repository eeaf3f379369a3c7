// Stand-in for the net protocol's PlayerEntry: one player of a ratings list (sent with an empty name, it asks the server for the name)
package netcode.protocol;

public record PlayerEntry(int userId, String name) implements CommonLibrary.Serialization.Message {
}
