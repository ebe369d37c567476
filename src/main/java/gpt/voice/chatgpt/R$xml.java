/*
 * Holds integer IDs for XML resources; this class declares no constants.
 */
package gpt.voice.chatgpt;

public final class R$xml {
  }
