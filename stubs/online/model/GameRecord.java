// Stand-in for the online model's GameRecord: a game stored on the server, in the program's serialized game form
package online.model;

public record GameRecord(long id, byte[] data) {
}
