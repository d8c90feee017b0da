/*
 * Splits a fragment's view setup in two. Subclasses build the view in onCreateContentView, which
 * onCreateView returns unchanged, and set it up in initViews. initViews runs from onViewCreated
 * after the base call, so the view already exists when it is called.
 */
package ucux.core.ui.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A fragment that makes its view in onCreateContentView and sets it up in initViews.
 */
abstract class BaseFragment : Fragment() {

    abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    open fun initViews(view: View, savedInstanceState: Bundle?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateContentView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view, savedInstanceState)
    }
}
