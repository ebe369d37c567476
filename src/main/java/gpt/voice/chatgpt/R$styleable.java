/*
 * Holds styleable resource IDs and index constants; this class declares none.
 */
package gpt.voice.chatgpt;

public final class R$styleable {
}
