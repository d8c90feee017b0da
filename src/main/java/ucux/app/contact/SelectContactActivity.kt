/*
 * Builds its list and OK button in code. newIntent hands in a serialized ContactScene, which
 * decides which stored groups loadBooks lists and how the rows start ticked. Ticks are matched to
 * the loaded entries by index. On OK the ticked entries replace SelectManager's contents before
 * RESULT_OK, so the caller reads its picks from SelectManager rather than from the result intent.
 */
package ucux.app.contact

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import ucux.app.entity.ContactScene
import ucux.app.entity.ContactSceneDataType
import ucux.entity.dao.GroupsDao
import ucux.frame.db.DaoMaster
import ucux.impl.IContactBook
import ucux.mgr.db.DBManager

/**
 * The receiver picker: lists the stored groups the scene names (the sub-groups of pGID, or for
 * a social group the group itself); "确定" leaves the ticked ones in SelectManager.
 */
class SelectContactActivity : Activity() {

    private lateinit var books: List<IContactBook>
    private lateinit var listView: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scene = intent.getSerializableExtra(EXTRA_SCENE) as ContactScene
        // The rows are shown in this list's order, so a row's position is the index into books.
        books = loadBooks(scene)

        listView = ListView(this)
        listView.choiceMode = if (scene.isMultiSelection) ListView.CHOICE_MODE_MULTIPLE else ListView.CHOICE_MODE_SINGLE
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, books.map { it.mainName })
        // Clearing runs before cloning, so with both flags set the clone finds SelectManager empty
        // and nothing starts ticked.
        if (scene.isClearSelected) SelectManager.getInstance().clearAll()
        if (scene.isCloneSelected) {
            val picked = SelectManager.getInstance().books
            // Entries are matched by gid and uid, not by identity, so entries stored earlier still
            // tick their rows.
            books.forEachIndexed { i, b -> if (picked.any { it.gid == b.gid && it.uid == b.uid }) listView.setItemChecked(i, true) }
        }

        val ok = Button(this)
        ok.text = "确定"
        ok.setOnClickListener {
            val checked = listView.checkedItemPositions
            // checkedItemPositions is false for any unticked index. The whole stored list is
            // replaced, so entries picked before but not listed here are dropped.
            SelectManager.getInstance().books = books.filterIndexed { i, _ -> checked[i] }
            setResult(RESULT_OK)
            finish()
        }

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(ok)
        // A width of -1 (match parent), a height of 0 and a weight of 1 let the list fill all the
        // height left under the button.
        root.addView(listView, LinearLayout.LayoutParams(-1, 0, 1f))
        setContentView(root)
    }

    private fun loadBooks(scene: ContactScene): List<IContactBook> {
        // A social group lists only itself, and nothing if it is not stored.
        if (scene.sceneType == ContactSceneDataType.SendInfoInnerGroup) {
            val g = DaoMaster.getGroupDao().queryByGid(scene.pGID) ?: return emptyList()
            return listOf(ContactBook(g.gid, 0, g.name))
        }
        // The stored groups whose PGID is pGID, in ascending GID order. A uid of 0 marks each
        // entry as a whole group.
        return DBManager.instance().daoSession.groupsDao.queryBuilder()
            .where(GroupsDao.Properties.PGID.eq(scene.pGID)).orderAsc(GroupsDao.Properties.GID).list()
            .map { ContactBook(it.gid, 0, it.name) }
    }

    companion object {
        private const val EXTRA_SCENE = "extra_scene"

        fun newIntent(ctx: Context, scene: ContactScene): Intent =
            Intent(ctx, SelectContactActivity::class.java).putExtra(EXTRA_SCENE, scene)
    }
}
