/*
 * One changelog entry: its text and a type choosing its icon.
 */
package onboarding

internal open class TextItem(val text: String, val type: String)
