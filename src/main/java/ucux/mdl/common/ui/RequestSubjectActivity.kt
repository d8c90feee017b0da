/*
 * Uses a bare list as its whole layout, fetches the subjects when created, and fills the list once
 * they arrive. A tap sets RESULT_OK with that subject under EXTRA_DATA and closes the screen.
 * Callers start it from newIntent and read the answer with resolveData.
 */
package ucux.mdl.common.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import rx.Observable
import ucux.core.content.net.base.apiScheduler
import ucux.frame.api.InfoApi
import ucux.frame.api.base.ApiSubscriber
import ucux.frame.app.showExceptionMsg

/**
 * The subject picker: lists the subjects the server answers; a tap answers that subject.
 */
class RequestSubjectActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val listView = ListView(this)
        setContentView(listView)
        Observable.fromCallable { InfoApi.getSubjects() }.apiScheduler()
            .subscribe(object : ApiSubscriber<List<String>>() {
                override fun onNext(result: List<String>?) {
                    listView.adapter = ArrayAdapter(this@RequestSubjectActivity, android.R.layout.simple_list_item_1, result!!)
                    listView.setOnItemClickListener { _, _, position, _ ->
                        setResult(RESULT_OK, Intent().putExtra(EXTRA_DATA, result[position]))
                        finish()
                    }
                }

                // On failure the message is shown and the screen stays open with an empty list. No
                // result is set, so leaving gives the caller a cancel.
                override fun onError(e: Throwable?) {
                    showExceptionMsg(e, this@RequestSubjectActivity)
                }
            })
    }

    companion object {
        private const val EXTRA_DATA = "extra_data"

        @JvmStatic
        fun newIntent(ctx: Context): Intent = Intent(ctx, RequestSubjectActivity::class.java)

        /** The picked subject of the picker's answer. */
        @JvmStatic
        fun resolveData(data: Intent?): String? = data?.getStringExtra(EXTRA_DATA)
    }
}
