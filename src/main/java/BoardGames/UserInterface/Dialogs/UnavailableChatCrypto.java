/*
 * Chat cipher for when no encryption is available. It reports having no keys and passes envelope
 * text through unchanged. Each method that would encrypt, decrypt bytes or combine keys throws
 * IllegalStateException.
 */
package BoardGames.UserInterface.Dialogs;

import java.util.UUID;

import security.EncryptedMessage;
import inbox.model.chat.MessageEnvelope;

final class UnavailableChatCrypto implements ChatCipher {
   @Override
   public boolean hasDecryptKey() {
      return false;
   }

   @Override
   public int verifyKey(byte[] recipientKey) {
      // Returns the fixed value 3 for any key, including null.
      return 3;
   }

   @Override
   public boolean hasBothKeys() {
      return false;
   }

   @Override
   public String decryptEnvelope(long partner, MessageEnvelope envelope, String text, String blankText) {
      // The text is returned as is; the partner, envelope and blank text are ignored.
      return text;
   }

   @Override
   public EncryptedMessage encryptChatMessage(long recipientId, int messageId, UUID senderAccount, String plaintext, int[] recipientIds, byte[][] recipientKeys) {
      throw new IllegalStateException("Inbox chat encryption is unavailable");
   }

   @Override
   public byte[] decryptBytes(byte[] ciphertext) {
      throw new IllegalStateException("Inbox chat decryption is unavailable");
   }

   @Override
   public byte[] combineKeys(byte[] myPrivateKey, byte[] recipientPublicKey) {
      throw new IllegalStateException("Inbox chat encryption is unavailable");
   }

   @Override
   public void close() {
   }
}
