/*
 * Holds integer IDs for attribute resources; this class declares no constants.
 */
package gpt.voice.chatgpt;

public final class R$attr {
  }
