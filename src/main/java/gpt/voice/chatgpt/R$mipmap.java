/*
 * Holds integer IDs for mipmap resources; this class declares no constants.
 */
package gpt.voice.chatgpt;

public final class R$mipmap {
  }
