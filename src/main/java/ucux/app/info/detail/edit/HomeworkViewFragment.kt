/*
 * Shows a preview of content that the host activity loads. initViews binds the views and calls
 * requestData. requestData reads a data tag and an empty-state text from the arguments built by
 * newArgument. It asks the activity, through Interaction, for an Observable that runs on the IO
 * scheduler and delivers on the main thread. RequestDataObserver stores its Disposable in the
 * fragment so that onDestroyView can dispose it, and it switches multiStateView between the
 * content state and the empty state, with a retry button in the empty state.
 */
package ucux.app.info.detail.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import ucux.app.R
import ucux.app.dns.base.topic.ListContentView
import ucux.core.ui.base.BaseFragment
import ucux.core.ui.base.UXMultiStateView
import ucux.entity.content.BaseContent

/**
 * 作业预览
 */
class HomeworkViewFragment : BaseFragment() {

    protected lateinit var multiStateView: UXMultiStateView
    private lateinit var contentView: ListContentView
    private var disposable: Disposable? = null

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.info_detail_homework_view_fragment, container, false)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        contentView = view.findViewById(R.id.contentView)
        contentView.shouldInterceptTouchEvent = false

        // Both views are bound before requestData runs, because the observer callbacks write to
        // these lateinit fields.
        multiStateView = view.findViewById(R.id.multiStateView)
        requestData()
    }

    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }

    private fun requestData() {
        // If the key is missing, the tag is "". If there are no arguments, it is null, and the
        // null is turned into "" when the task is created.
        val dataTag = arguments?.getString(EXTRA_DATA_TAG, "")
        val emptyText = arguments?.getString(EXTRA_EMPTY_TEXT, "这里什么都没有...")
        // If the activity does not implement Interaction, the safe calls skip the request entirely
        // and the view stays in its initial state.
        val interaction = activity as? HomeworkViewFragment.Interaction
        interaction?.createContentTask(dataTag ?: "")
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(HomeworkViewFragment.RequestDataObserver(this, dataTag, emptyText))
    }

    private class RequestDataObserver internal constructor(private val fragment: HomeworkViewFragment, private val dataTag: String?, private val emptyText: String?) : Observer<BaseContent> {

        override fun onSubscribe(d: Disposable) {
            // Each subscription, including a retry, overwrites the stored disposable.
            fragment.disposable = d
        }

        override fun onComplete() {

        }

        override fun onError(e: Throwable) {
            fragment.apply {
                multiStateView.viewState = UXMultiStateView.VIEW_STATE_EMPTY
                multiStateView.apply {
                    setEmptyText(emptyText ?: "")
                    // A retry calls requestData again, which starts a fresh subscription.
                    setOnButtonClickLis(View.OnClickListener { fragment.requestData() })
                }
                // A NullPointerException means nothing was found, so its fixed text replaces the
                // empty text set just above. Any other error passes its message to setErrorText.
                if (e is NullPointerException) multiStateView.setEmptyText("没有查找到作业")
                else multiStateView.setErrorText(android.R.id.button1, e.localizedMessage)
            }
        }

        override fun onNext(content: BaseContent) {
            fragment.apply {
                multiStateView.viewState = UXMultiStateView.VIEW_STATE_CONTENT
                contentView.process(content)
            }
        }
    }

    interface Interaction {
        fun createContentTask(dataTag: String): Observable<BaseContent>
    }

    companion object {

        private const val EXTRA_DATA_TAG = "EXTRA_DATA_TAG"
        private const val EXTRA_EMPTY_TEXT = "EXTRA_EMPTY_TEXT"

        internal fun newArgument(emptyText: String, dataTag: String): Bundle {
            val bundle = Bundle()
            bundle.putString(EXTRA_EMPTY_TEXT, emptyText)
            bundle.putString(EXTRA_DATA_TAG, dataTag)
            return bundle
        }
    }
}
