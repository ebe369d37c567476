/*
 * Version header row; caption and detail may be null.
 */
package onboarding

internal class VersionItem(version: String, val detail: String?, val caption: String?): TextItem(version, "default")
