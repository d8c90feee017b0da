// Replacement for the maker's multi-state view contract (not served by any registry).
package halo.android.pig.ui.multistate

import android.view.View

interface PigMultiState {
    fun showMultiStateLoading()
    fun hideMultiStateLoading()
    fun showMultiStateText(text: String)
    fun showMultiStateText(text: String, onClick: ((View) -> Unit)?)
    fun hideMultiState()
}
