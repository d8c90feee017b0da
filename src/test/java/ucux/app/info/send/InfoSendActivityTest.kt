/*
 * Drives the info send screen with Robolectric. Each test builds an Info with a gid and a scene
 * and opens the activity with it and a gid-type extra. It then clicks views and checks texts,
 * dialogs, started activities or the JSON body the stub server records in its info section. Tests
 * that need a backend start their own server. tearDown stops that server, clears the SelectManager
 * singleton and restores the default time zone, because tests change all three.
 */
package ucux.app.info.send

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import ucux.app.R
import ucux.app.biz.DraftBoxBiz
import ucux.app.contact.SelectContactActivity
import ucux.app.contact.SelectManager
import ucux.app.entity.ContactScene
import ucux.app.entity.ContactSceneDataType
import ucux.entity.relation.contact.Groups
import ucux.entity.relation.contact.Member
import ucux.entity.session.sd.AppSD
import ucux.entity.session.sd.Info
import ucux.enums.SDType
import ucux.frame.db.DaoMaster
import ucux.lib.util.DateFormater
import ucux.mgr.cache.PBCache
import ucux.mgr.db.DBManager
import ucux.shownTexts
import ucux.startServer
import ucux.waitFor
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class InfoSendActivityTest {

    /**
     * Stays null until a test calls startServer, so tearDown stops it through a safe call.
     */
    private var server: StubServer? = null
    /**
     * Captured at construction so the Shanghai zone set by the timer test does not leak into later
     * tests.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() {
        server?.stop()
        SelectManager.getInstance().clearAll()
        TimeZone.setDefault(zone)
    }

    /**
     * Two receiver groups, GIDs 11 and 12, are stored on Info.rvs as JSON. The send test expects
     * their names joined as A,B and their GIDs sent in this order.
     */
    private val rvs = """[{"GID": 11, "Name": "A"}, {"GID": 12, "Name": "B"}]"""

    /**
     * gidType defaults to 2. Tests that restore receivers for school group 5 pass 1.
     */
    private fun open(info: Info, gidType: Int = 2) = Robolectric.buildActivity(InfoSendActivity::class.java,
            Intent().putExtra("extra_data", info).putExtra("EXTRA_EXTRA", gidType)).setup().get()

    private fun info(gid: Long, scene: Int) = Info().apply { this.gid = gid; this.scene = scene }

    private fun group(id: Long, parent: Long, name: String, type: Int) =
        Groups().apply { gid = id; pgid = parent; this.name = name; gType = type }

    private fun school() = DaoMaster.getGroupDao().insertOrReplace(group(5, 0, "School", Groups.GTYPE_SCHOOL))

    private fun InfoSendActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The send request finishes after the click, so this waits until the info section has a Sent
     * array and returns its first body.
     */
    private fun sent(): JsonObject {
        waitFor { server!!.section("info").has("Sent") }
        return server!!.section("info").getAsJsonArray("Sent")[0].asJsonObject
    }

    private fun dialogTexts() = ShadowDialog.getLatestDialog().window!!.decorView.shownTexts()

    @Test
    fun noticeAndHomeworkBuildTitlesAndLabels() {
        // Scene 1 gives the notice title. The config text lists the comment, sign and SMS settings
        // in that order.
        val notice = open(info(0, 1).apply { allowComm = true; sign = true })
        assertEquals("发通知", notice.text(R.id.app_title))
        assertEquals("允许评论; 需要签收; 不发送短信", notice.text(R.id.tv_config_text))
        // Scene 11 gives the homework title and subject. Its config text has one more part,
        // between sign and SMS.
        val homework = open(info(0, 11).apply { subjectName = "语文" })
        assertEquals("发作业", homework.text(R.id.app_title))
        assertEquals("语文", homework.text(R.id.kemu_text))
        assertEquals("不允许评论; 不需要签收; 不在线批改; 不发送短信", homework.text(R.id.tv_config_text))
    }

    @Test
    fun sendWithoutReceiverIsRefused() {
        open(info(0, 1)).findViewById<View>(R.id.navi_send).performClick()
        // With no receivers, clicking send only shows a dialog with the reminder text.
        assertTrue("您忘了选择接收人喔！" in dialogTexts())
    }

    @Test
    fun restoredReceiversReachServerAndLeavingKeepsDraft() {
        server = startServer()
        // Group 5 is stored as a school so the restored receivers have a parent group.
        school()
        val screen = open(info(5, 1).apply { this.rvs = this@InfoSendActivityTest.rvs }, 1)
        assertTrue("A,B" in screen.window.decorView.shownTexts())
        screen.findViewById<TextView>(R.id.send_edit).setText("明天放假")
        // Backing out after typing, with receivers set, is expected to leave a draft for gid 5.
        screen.onBackPressed()
        assertTrue(DraftBoxBiz.hasInfoDraft(5))

        // A second screen on the same gid sends the message. Success finishes the activity, the
        // body carries both receivers, and the draft is then removed; the test polls for that
        // removal because it comes after the request.
        val again = open(info(5, 1).apply { this.rvs = this@InfoSendActivityTest.rvs }, 1)
        again.findViewById<TextView>(R.id.send_edit).setText("明天放假")
        again.findViewById<View>(R.id.navi_send).performClick()
        assertTrue(again.isFinishing)
        val info = sent()
        assertEquals("A,B", info["Desc"].asString)
        assertEquals(listOf(11L, 12L), info["GroupPermissionModels"].asJsonArray.map { it.asJsonObject["GID"].asLong })
        waitFor { !DraftBoxBiz.hasInfoDraft(5) }
    }

    /**
     * Sets the date, then the time, through the two picker dialogs. Each dialog is found as the
     * latest dialog and confirmed with its positive button. A picker is the latest dialog only
     * right after its field is clicked, so the date must be confirmed before the time field is
     * clicked.
     */
    private fun InfoSendActivity.pick(at: Calendar) {
        findViewById<View>(R.id.config_date_text).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(at[Calendar.YEAR], at[Calendar.MONTH], at[Calendar.DAY_OF_MONTH])
            onClick(this, DialogInterface.BUTTON_POSITIVE)
        }
        findViewById<View>(R.id.config_time_text).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE])
            onClick(this, DialogInterface.BUTTON_POSITIVE)
        }
    }

    @Test
    fun timedSendNeedsThirtyMinutesToThirtyDaysAndGoesInUtc() {
        // With the zone fixed at Shanghai, local time and UTC differ, so the TimerDate check
        // proves that a conversion takes place.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        server = startServer()
        school()
        val screen = open(info(5, 1).apply { this.rvs = this@InfoSendActivityTest.rvs }, 1)
        // Ten minutes ahead is under the thirty-minute minimum. Sending is refused with a dialog
        // and the screen stays open.
        screen.pick(Calendar.getInstance().apply { add(Calendar.MINUTE, 10) })
        screen.findViewById<View>(R.id.navi_send).performClick()
        assertFalse(screen.isFinishing)
        assertTrue(dialogTexts().any { it.startsWith("定时信息只支持发送30分钟之后") })

        // Two days ahead falls inside the thirty-minute to thirty-day window, so this send goes
        // through.
        val at = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 2) }
        screen.pick(at)
        screen.findViewById<View>(R.id.navi_send).performClick()
        val info = sent()
        assertTrue(info["Timer"].asBoolean)
        val utc = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm").apply { timeZone = TimeZone.getTimeZone("UTC") }
        // Only the first 16 characters, up to the minutes, are compared, so seconds and any zone
        // suffix are ignored. For example, 10:00 picked in Shanghai must arrive as 02:00.
        assertEquals(utc.format(at.time), info["TimerDate"].asString.substring(0, 16))
    }

    @Test
    fun homeworkGroupIsChosenForGroupsOfOneParent() {
        // Two sub groups, 11 and 12, each with an Info session and parent 5, are stored. With
        // homework scene 11 and gid 0, adding receivers should open contact selection scoped to
        // that parent.
        listOf(11L, 12L).forEach {
            DaoMaster.getAppSdDao().insertOrReplace(AppSD().apply { sdid = 100 + it; sdType = SDType.Info.value; bid = it })
            DaoMaster.getGroupDao().insertOrReplace(group(it, 5, "Class $it", Groups.GTYPE_SUB))
        }
        val screen = open(info(0, 11))
        screen.findViewById<View>(R.id.receive_add).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(SelectContactActivity::class.java.name, next.component!!.className)
        val scene = next.getSerializableExtra("extra_scene") as ContactScene
        assertEquals(5L, scene.pGID)
        assertEquals(ContactSceneDataType.SendHomeWorkInnerOrganSubGroup, scene.sceneType)
    }

    @Test
    fun scienceGroupHasNoSms() {
        server = startServer()
        // This is a social group whose session has the ScienceGroup type. Even with sendSms set,
        // the config text drops the SMS part, the SMS row is hidden and the body sends SendSms
        // false.
        DaoMaster.getGroupDao().insertOrReplace(group(7, 0, "Lab", Groups.GTYPE_SOCIAL))
        DaoMaster.getAppSdDao().insertOrReplace(AppSD().apply { sdid = 70; sdType = SDType.ScienceGroup.value; bid = 7 })
        val screen = open(info(7, 1).apply { sendSms = true; rvs = """[{"GID": 7, "Name": "Lab"}]""" }, 1)
        assertEquals("不允许评论; 不需要签收", screen.text(R.id.tv_config_text))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rlot_send_sms).visibility)
        screen.findViewById<View>(R.id.navi_send).performClick()
        assertFalse(sent()["SendSms"].asBoolean)
    }

    @Test
    fun managerSetsUrgentLevel() {
        server = startServer()
        school()
        // Uid 9 matches a member of group 5 with the manager role. The screen shows that member's
        // name as author, and the urgent option becomes selectable and is sent as Level 2.
        PBCache.putLong("uid", 9L)
        DBManager.instance().daoSession.memberDao.insert(Member(1, 5, 9, "王老师", Member.ROLE_MANAGER))
        val screen = open(info(5, 1).apply { this.rvs = this@InfoSendActivityTest.rvs }, 1)
        assertEquals("王老师", screen.text(R.id.tv_send_name_value))
        screen.findViewById<View>(R.id.alt_layout).performClick()
        screen.findViewById<View>(R.id.al_urgent_rb).performClick()
        assertEquals("紧急", screen.text(R.id.alt_text))
        screen.findViewById<View>(R.id.navi_send).performClick()
        val info = sent()
        assertEquals(2, info["Level"].asInt)
        assertEquals("王老师", info["Author"].asString)
    }

    @Test
    fun noInfoIsALoadError() {
        // Without the extra_data Info, the activity is expected to finish as soon as setup ends.
        assertTrue(Robolectric.buildActivity(InfoSendActivity::class.java, Intent()).setup().get().isFinishing)
    }
}
