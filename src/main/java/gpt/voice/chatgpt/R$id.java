/*
 * Holds integer IDs for view id resources; this class declares no constants.
 */
package gpt.voice.chatgpt;

public final class R$id {
  }
