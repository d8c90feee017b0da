/*
 * Exercises ad response tracking against a StubServer and the app's database. Views and clicks are
 * stored as ADResponse rows, and their tracking URLs are pinged with placeholders filled in.
 * Upload marks rows as uploaded and deletes week-old ones. Records made while the database is
 * closed wait in PBCache until it opens. The ad list query filters by type and time and sorts by
 * SNO. Helpers build ads and responses in space 100, and serverList polls the server's "ad"
 * section until enough entries appear.
 */
package ucux.mdl.common.ad

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import com.google.gson.JsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer
import ucux.entity.common.AD
import ucux.entity.common.ADResponse
import ucux.mgr.cache.PBCache
import ucux.mgr.db.DBManager
import ucux.startServer
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ADTest {

    /**
     * Started when the test instance is created; JUnit makes a new instance for every test, so
     * each test gets a fresh server.
     */
    private val server: StubServer = startServer()
    private val base = server.baseUrl()
    /**
     * Milliseconds in a day: 24 × 3600 × 1000 = 86,400,000.
     */
    private val day = 24 * 3600 * 1000L
    /**
     * A getter, so each access reads the current dao session, for example after the database
     * reopens.
     */
    private val responses get() = DBManager.instance().daoSession.adResponseDao

    @After
    fun tearDown() = server.stop()

    /**
     * Start and End millis become Dates, or stay null when not given. viewUrl and clickUrl are
     * passed as JSON-array text of URLs.
     */
    private fun ad(id: Long, type: Int = 1, sno: Int = 0, start: Long? = null, end: Long? = null,
                   viewUrl: String? = null, clickUrl: String? = null, link: String? = null) =
        AD().apply {
            ADID = id; ADSpaceID = 100; TypeID = type; SNO = sno; ViewUrl = viewUrl; ClickUrl = clickUrl
            LinkUrl = link; Start = start?.let(::Date); End = end?.let(::Date)
        }

    private fun response(id: Long, opType: Int, date: Date) =
        ADResponse().apply { ADID = id; ADSpaceID = 100; DevID = "d"; OpType = opType; Cnt = 1; CreateDate = date }

    private fun serverList(key: String, size: Int): JsonArray {
        // Waits at most 5 s of real time, draining the main looper on each round so posted work
        // can run.
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // The copy is made under the server's lock, so later server writes cannot change the
            // list being checked.
            val list = synchronized(server) { server.section("ad").getAsJsonArray(key)?.deepCopy() }
            // && binds tighter than ||, so this returns once enough entries exist or the time is
            // up. On timeout it returns what it has, possibly an empty array, and the test's own
            // assertion reports the shortfall.
            if (list != null && list.size() >= size || System.currentTimeMillis() > end) return list ?: JsonArray()
            Thread.sleep(20)
        }
    }

    @Test
    fun boundViewIsStoredAndPinged() {
        // The app's start began the hourly upload.
        assertNotNull(ADResponseManager::class.java.getDeclaredField("mUploadIntervalTask")
                .apply { isAccessible = true }.get(null))
        ADImageView(RuntimeEnvironment.getApplication())
                .setADData(ad(7, viewUrl = """["${base}ad/track?ev=view&ts=.UTC_TS."]"""))

        // OpType 1 is the view record.
        assertEquals(1, ADMgr.dao.queryADResponseList(7, 1)!!.size)
        val hit = serverList("hits", 1)[0].asJsonObject
        assertEquals("view", hit["ev"].asString)
        assertTrue(hit["ts"].asString.toLong() > 0)
        // The ping must carry a non-empty User-Agent.
        assertTrue(hit["UserAgent"].asString.isNotEmpty())
        // A second view before the upload is a record of its own.
        ADResponseManager.tryResponseView(ad(7))
        assertEquals(2, ADMgr.dao.queryADResponseList(7, 1)!!.size)
    }

    @Test
    fun gestureReportsClickUploadsAndOpensLink() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ADImageView(activity)
        activity.setContentView(view)
        view.setADData(ad(8, link = "http://example.com/ad?id=8", clickUrl =
                """["${base}ad/track?dx=.AD_CLK_PT_DOWN_X.&uy=.AD_CLK_PT_UP_Y.&sx=.SCRN_CLK_PT_UP_X."]"""))
        // Down at (10, 20) and up at (12, 22): dx must be 10.0 and uy 22.0. sx is in screen
        // coordinates, so it is at least the view-relative 12.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 12f, 22f, 0))

        val hit = serverList("hits", 1)[0].asJsonObject
        assertEquals(listOf("10.0", "22.0"), listOf(hit["dx"].asString, hit["uy"].asString))
        assertTrue(hit["sx"].asString.toFloat() >= 12f)
        // The view and the click went up at once, and both are marked.
        val records = serverList("records", 2)
        assertEquals(setOf(1, 2), records.map { it.asJsonObject["OpType"].asInt }.toSet())
        val end = System.currentTimeMillis() + 5000
        // Marking rows as uploaded happens after the server replies, so this waits up to 5 s for
        // no un-uploaded rows to remain.
        while (ADMgr.dao.queryUnUploadADResponseList()!!.isNotEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(2, responses.loadAll().count { it.IsUpload })
        // The opened link is the ad's link with moreMenuType=0 appended.
        assertEquals("http://example.com/ad?id=8&moreMenuType=0",
                shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun recordsMadeBeforeTheDatabaseOpensWaitInTheCache() {
        // Clearing the private isConnecting flag makes DBManager act as if the database were not
        // open.
        DBManager::class.java.getDeclaredField("isConnecting").apply { isAccessible = true }
                .setBoolean(DBManager.instance(), false)
        repeat(2) { ADResponseManager.tryResponseView(ad(9)) }
        // Both views land in the PBCache JSON and none in the table.
        assertTrue(PBCache.getADResponsesTempJson()!!.contains("\"ADID\":9"))
        assertEquals(0L, responses.count())

        // Opening the database moves the two cached records into the table as un-uploaded rows and
        // empties the cache.
        DBManager.instance().open(RuntimeEnvironment.getApplication())
        assertEquals(listOf(9L, 9L), ADMgr.dao.queryUnUploadADResponseList()!!.map { it.ADID })
        assertEquals(listOf(9L, 9L), responses.loadAll().map { it.ADID })
        assertEquals("", PBCache.getADResponsesTempJson())
    }

    @Test
    fun timeFilterKeepsAdsRunningNow() {
        val now = System.currentTimeMillis()
        // Ads 1 and 2 run now with SNO 2 and 1; ad 3 has no dates; ad 4 ended a day ago; ad 5 runs
        // now but is type 2.
        ADMgr.dao.insertOrReplaceAdList(listOf(
                ad(1, sno = 2, start = now - day, end = now + day),
                ad(2, sno = 1, start = now - day, end = now + day),
                ad(3, sno = 0),
                ad(4, sno = 3, start = now - 2 * day, end = now - day),
                ad(5, type = 2, start = now - day, end = now + day)))

        // With the time filter only running type-1 ads remain, ordered by SNO: 2 (SNO 1) and then
        // 1 (SNO 2). The undated ad 3 is left out too.
        assertEquals(listOf(2L, 1L), ADMgr.dao.queryADList(1, true)!!.map { it.ADID })
        // Without the filter, every type-1 ad comes back in SNO order: 3 (0), 2 (1), 1 (2), 4 (3).
        // Type 2 is still excluded.
        assertEquals(listOf(3L, 2L, 1L, 4L), ADMgr.dao.queryADList(1, false)!!.map { it.ADID })
    }

    @Test
    fun uploadDeletesRecordsOlderThanAWeek() {
        responses.insert(response(1, 1, Date(System.currentTimeMillis() - 8 * day)))
        // Storing a successful upload drops the eight-day-old row and keeps record 2 marked as
        // uploaded.
        ADMgr.dao.insertOrReplaceAdResponseForUploadSuccess(listOf(response(2, 2, Date())))

        assertEquals(listOf(2L to true), responses.loadAll().map { it.ADID to it.IsUpload })
    }
}
