// Stand-in for the common library's SerializableMessage: a message a client sends
package CommonLibrary.Serialization;

public interface SerializableMessage extends Message {
}
