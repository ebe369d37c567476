/*
 * Holds integer IDs for style resources; this class declares no constants.
 */
package gpt.voice.chatgpt;

public final class R$style {
  }
