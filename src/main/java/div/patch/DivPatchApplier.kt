/*
 * Applies a patch by invalidating the PatchCache entry found under the root view's data tag.
 */
package div.patch

import rootview.RootView

import creator.ViewCreator

class DivPatchApplier(
    @JvmField val divPatchCache: PatchCache,
    divViewCreator: ViewCreator,
) {
    fun applyPatch(
        rootView: RootView,
        id: String,
    ) {
        divPatchCache.invalidate(rootView.dataTag, id)
    }
}
