// Stand-in for a bundled library's screen state (uistate.UiState): only the members this app calls.
// Kotlin, because the app calls its data-class copy() with a named argument.
package uistate

data class UiState(val isLoggingOut: Boolean)
