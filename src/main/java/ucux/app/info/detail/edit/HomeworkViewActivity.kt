package ucux.app.info.detail.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import io.reactivex.Observable
import ucux.entity.content.BaseContent

/**
 * Shows a homework's content with HomeworkViewFragment; the content is handed in the intent
 * under its tag.
 */
class HomeworkViewActivity : AppCompatActivity(), HomeworkViewFragment.Interaction {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = HomeworkViewFragment()
            fragment.arguments = intent.getBundleExtra(EXTRA_ARGUMENT)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    /** The content kept under the tag; a missing one fails with a NullPointerException. */
    override fun createContentTask(dataTag: String): Observable<BaseContent> =
        Observable.fromCallable { BaseContent.fromJson(intent.getStringExtra(dataTag)!!) }

    companion object {
        private const val EXTRA_ARGUMENT = "extra_argument"

        @JvmStatic
        fun newIntent(ctx: Context, emptyText: String, dataTag: String, content: BaseContent?): Intent =
            Intent(ctx, HomeworkViewActivity::class.java)
                    .putExtra(EXTRA_ARGUMENT, HomeworkViewFragment.newArgument(emptyText, dataTag))
                    .putExtra(dataTag, content?.let { com.halo.integration.converter.toJson(it) })
    }
}
