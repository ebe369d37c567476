/*
 * Holds integer IDs for dimension resources; this class declares no constants.
 */
package gpt.voice.chatgpt;

public final class R$dimen {
  }
