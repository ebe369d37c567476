/*
 * Holds integer IDs for navigation resources; this class declares no constants.
 */
package gpt.voice.chatgpt;

public final class R$navigation {
  }
