/*
 * Holds integer IDs for raw resources; this class declares no constants.
 */
package gpt.voice.chatgpt;

public final class R$raw {
  }
