/*
 * Holds integer IDs for layout resources; this class declares no constants.
 */
package gpt.voice.chatgpt;

public final class R$layout {
  }
