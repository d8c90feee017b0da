package ucux.app.info.send

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import ucux.app.biz.SDBiz
import ucux.frame.db.DaoMaster

/**
 * The group picker of the send screen: lists the group sessions a notice or homework can be sent
 * in; a tap answers that AppSD as "extra_data".
 */
class SelectSendAppSdActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sds = SDBiz.getAppSdListCanSend(intent.getIntExtra(EXTRA_SCENE, 1))
        val listView = ListView(this)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            sds.map { it.name ?: DaoMaster.getGroupDao().queryByGid(it.bid)?.name ?: it.bid.toString() })
        listView.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra("extra_data", sds[position]))
            finish()
        }
        setContentView(listView)
    }

    companion object {
        private const val EXTRA_SCENE = "extra_scene"

        fun newIntent(ctx: Context, scene: Int): Intent =
            Intent(ctx, SelectSendAppSdActivity::class.java).putExtra(EXTRA_SCENE, scene)
    }
}
