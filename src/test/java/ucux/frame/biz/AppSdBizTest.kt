/*
 * Tests AppSdBiz, which keeps session entries in the local database. It covers how saving a server
 * list merges with stored rows, how message updates change unread counts, how sync tasks fetch
 * sessions from the stub server and reconcile them, and how deletion removes the messages tied to
 * a session. Each test seeds rows through insertOrReplace or the DAOs and then checks what
 * queryAppSdDB reads back.
 */
package ucux.frame.biz

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer
import ucux.entity.session.msg.CloudMessage
import ucux.entity.session.msg.PMSessionResult
import ucux.entity.session.msg.SystemMessage
import ucux.entity.session.sd.AppSD
import ucux.enums.MPFollowStatus
import ucux.enums.SDType
import ucux.frame.db.DaoMaster
import ucux.mgr.db.DBManager
import ucux.startServer
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AppSdBizTest {

    private var server: StubServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    /**
     * Builds a bare entry with a null desc and an unread count of 0, so tests can tell when a
     * placeholder is filled in.
     */
    private fun sd(id: Long, type: Int, desc: String? = null, unread: Int = 0) =
        AppSD().apply { sdid = id; sdType = type; this.desc = desc; unReadCnt = unread }

    @Test
    fun firstSaveInsertsWithPlaceholders() {
        AppSdBiz.saveServerAppSds(listOf(sd(1, SDType.Info.value), sd(2, SDType.MP.value)))
        // A new Info entry with no desc gets NONE_RECENT_MESSAGE, while the MP entry keeps a null
        // desc.
        assertEquals(AppSdBiz.NONE_RECENT_MESSAGE, AppSdBiz.queryAppSdDB(1)!!.desc)
        assertNull(AppSdBiz.queryAppSdDB(2)!!.desc)
    }

    @Test
    fun mergeKeepsStoredFields() {
        val date = Date(1000)
        AppSdBiz.insertOrReplace(sd(1, SDType.Info.value, "stored", 3).apply { this.date = date; sdWarn = true; sno = 7 })
        // The server copy of entry 1 has a different desc and zero unread, yet the stored desc,
        // date, warn flag, unread count and sno all survive. Entry 2 is new and gets the
        // placeholder.
        AppSdBiz.saveServerAppSds(listOf(sd(1, SDType.Info.value, "server", 0), sd(2, SDType.ScienceGroup.value)))
        val merged = AppSdBiz.queryAppSdDB(1)!!
        assertEquals(listOf("stored", date, true, 3, 7), listOf(merged.desc, merged.date, merged.sdWarn, merged.unReadCnt, merged.sno))
        assertEquals(AppSdBiz.NONE_RECENT_MESSAGE, AppSdBiz.queryAppSdDB(2)!!.desc)
    }

    @Test
    fun cloudMessageRaisesUnreadByOne() {
        AppSdBiz.insertOrReplace(sd(5, SDType.CloudCustom.value, "old", 3))
        // The updater starts from a bare entry 5, but the stored count of 3 becomes 4 and desc
        // takes the message text. The date on the returned entry is the one saved.
        val sd = CloudSdMessageUpdater("new text").call(sd(5, SDType.CloudCustom.value))
        val stored = AppSdBiz.queryAppSdDB(5)!!
        assertEquals(4, stored.unReadCnt)
        assertEquals("new text", stored.desc)
        assertEquals(sd!!.date, stored.date)
        assertEquals(0, AppSdBiz.clearAppSdUnreadCount(5)!!.unReadCnt)
        // Clearing an unknown id returns null and creates no row.
        assertNull(AppSdBiz.clearAppSdUnreadCount(404))
    }

    @Test
    fun customSyncMarksUnread() {
        AppSdBiz.insertOrReplace(sd(7, SDType.Custom.value, "a").apply { cusDate = Date(1000) })
        AppSdBiz.insertOrReplace(sd(8, SDType.Custom.value, "gone"))
        AppSdBiz.insertOrReplace(sd(10, SDType.Custom.value, "read").apply { cusDate = Date(1714636800000) })
        AppSdBiz.insertOrReplace(sd(1, SDType.Info.value, "kept"))
        server = startServer("""{"sessions": {"CustomSDs": [
            {"SDID": 7, "SDType": ${SDType.Custom.value}, "Desc": "a", "CusDate": "2024-05-02T08:00:00Z"},
            {"SDID": 9, "SDType": ${SDType.Custom.value}, "Desc": "b"},
            {"SDID": 10, "SDType": ${SDType.Custom.value}, "Desc": "read", "CusDate": "2024-05-02T08:00:00Z"}]}}""")
        // Entry 7's stored date differs from the server's, so it becomes unread. New entry 9 is
        // unread. Entry 8 is missing from the server and is deleted. Info entry 1 is not a custom
        // session and is kept.
        val list = AppSdBiz.createSyncAllCustomAppSDsTask().toBlocking().single()
        assertEquals(3, list.size)
        // An unchanged date keeps a read entry read.
        assertEquals(0, AppSdBiz.queryAppSdDB(10)!!.unReadCnt)
        assertEquals(1, AppSdBiz.queryAppSdDB(7)!!.unReadCnt)
        assertEquals(1, AppSdBiz.queryAppSdDB(9)!!.unReadCnt)
        assertNull(AppSdBiz.queryAppSdDB(8))
        assertEquals("kept", AppSdBiz.queryAppSdDB(1)!!.desc)
    }

    @Test
    fun groupSyncStoresGroups() {
        server = startServer("""{"sessions": {"GroupSDs": [{"SD": {"SDID": 31, "SDType": ${SDType.ScienceGroup.value}, "BID": 11},
            "Group": {"GID": 11, "PGID": 5, "Name": "Class 1", "GType": 4}}]}}""")
        // A group sync stores the group with its parent, and stores its session linked by BID with
        // the placeholder desc.
        AppSdBiz.createSyncAllInitGroupSDsTask().toBlocking().single()
        assertEquals("Class 1", DaoMaster.getGroupDao().queryByGid(11)!!.name)
        assertEquals(5L, DaoMaster.groupDao.queryByGid(11)!!.pgid)
        assertEquals(31L, DaoMaster.getAppSdDao().queryAppSdByGid(11)!!.sdid)
        assertEquals(AppSdBiz.NONE_RECENT_MESSAGE, AppSdBiz.queryAppSdDB(31)!!.desc)
    }

    @Test
    fun deletingSessionsDeletesTheirMessages() {
        val session = DBManager.instance().daoSession
        session.systemMessageDao.insert(SystemMessage())
        session.cloudMessageDao.insertInTx(listOf(5L, 6L).map { id -> CloudMessage().apply { SDID = id } })
        AppSdBiz.insertOrReplace(sd(AppSdBiz.SESSION_ID_SYS_MSG, SDType.Info.value, "sys"))
        session.pmSessionResultDao.insertInTx(listOf(42L, 43L).map { id -> PMSessionResult().apply { BID = id } })
        AppSdBiz.insertOrReplace(sd(5, SDType.CloudCustom.value, "x"))
        AppSdBiz.insertOrReplace(sd(70, SDType.PM.value, "hi").apply { bid = 42 })
        // Deleting the system session removes every system message. Deleting cloud session 5
        // removes only the cloud messages with SDID 5. Deleting PM session 70 removes the PM
        // results whose BID matches its bid, 42.
        AppSdBiz.deleteAppSdDB(AppSdBiz.SESSION_ID_SYS_MSG)
        AppSdBiz.deleteAppSdDB(5)
        AppSdBiz.deleteAppSdDB(70)
        assertNull(AppSdBiz.getSystemMessageSd())
        assertEquals(0L, session.systemMessageDao.count())
        assertEquals(listOf(6L), session.cloudMessageDao.loadAll().map { it.SDID })
        assertEquals(listOf(43L), session.pmSessionResultDao.loadAll().map { it.BID })
    }

    @Test
    fun tabListShowsFollowedAccountsOnly() {
        AppSdBiz.insertOrReplace(sd(1, SDType.MP.value, "followed").apply { followST = MPFollowStatus.FollowBySelf.value })
        AppSdBiz.insertOrReplace(sd(2, SDType.MP.value, "not followed"))
        AppSdBiz.insertOrReplace(sd(3, SDType.Info.value))
        AppSdBiz.insertOrReplace(sd(4, SDType.Custom.value))
        // MP entries are listed only when followed by self. Info entry 3 appears, while Custom
        // entry 4 does not.
        assertEquals(listOf(1L, 3L), AppSdBiz.getUxAppSDsDB().map { it.sdid }.sorted())
    }
}
