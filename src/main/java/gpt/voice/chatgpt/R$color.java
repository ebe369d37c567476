/*
 * Holds integer IDs for color resources; this class declares no constants.
 */
package gpt.voice.chatgpt;

public final class R$color {
  }
