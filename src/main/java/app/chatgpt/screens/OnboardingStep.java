/*
 * An empty interface with no methods, usable only as a marker type.
 */
package app.chatgpt.screens;

public interface OnboardingStep {
}
