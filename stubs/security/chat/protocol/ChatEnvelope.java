// Stand-in for the security package's ChatEnvelope: an encrypted chat message as one member receives it
package security.chat.protocol;

import inbox.model.chat.MessageEnvelope;

public interface ChatEnvelope extends MessageEnvelope {
}
