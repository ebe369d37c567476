/*
 * Holds integer IDs for menu resources; this class declares no constants.
 */
package gpt.voice.chatgpt;

public final class R$menu {
  }
