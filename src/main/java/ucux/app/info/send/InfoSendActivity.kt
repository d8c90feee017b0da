/*
 * Hosts the screen for composing and sending a notice or a homework item to chosen receivers in a
 * group, building on the shared editor in InfoSendBaseActivity. An Info passed in the intent seeds
 * the content, receivers, subject and switches, and the same object collects the user's edits.
 * When the group is not yet fixed, a receiver click first resolves the gid, either automatically
 * or through a picker. After that it opens contact selection, whose result is shared through the
 * SelectManager singleton. The config, alert-level and receiver sections collapse and expand
 * against each other, and prepareInfo copies all of their state back into the Info before it is
 * drafted or sent.
 */
package ucux.app.info.send

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker

import com.halo.integration.converter.toJson
import com.halo.integration.converter.toObjectList

import halo.common.util.localToUtc
import halo.common.util.orDefault

import java.util.ArrayList
import java.util.Calendar

import self.lucio.component.sweetdialog.InputAlertDialog
import self.lucio.component.switchbutton.SwitchButton
import self.lucio.component.ui.flowlayout.FlowLayout

import ucux.app.R
import ucux.app.biz.ContactsBiz
import ucux.app.biz.DraftBoxBiz
import ucux.app.biz.InfoBiz
import ucux.app.biz.MemberBiz
import ucux.app.biz.SDBiz
import ucux.app.contact.SelectManager
import ucux.app.entity.ContactScene
import ucux.app.entity.ContactSceneActionType
import ucux.app.entity.ContactSceneDataType
import ucux.app.utils.IntentUtil
import ucux.app.utils.PBIntentUtl
import ucux.biz.GroupsBeanBiz
import ucux.core.UxException
import ucux.entity.relation.contact.GroupPermission
import ucux.entity.session.sd.AppSD
import ucux.entity.session.sd.Info
import ucux.enums.SDType
import ucux.frame.app.showExceptionMsg
import ucux.frame.bean.ImageItem
import ucux.frame.biz.AppSdUISupport
import ucux.frame.db.DaoMaster
import ucux.frame.util.AppUtil
import ucux.impl.IContactBook
import ucux.lib.util.DateFormater
import ucux.mdl.common.ui.RequestSubjectActivity

/**
 * 发送消息（包括通知和作业）
 */
class InfoSendActivity : InfoSendBaseActivity() {

    //----------------发送配置----------------

    internal lateinit var configTextView: TextView
    /**
     * The four config switches share one listener, so a toggle on any of them rebuilds the summary
     * line in configTextView.
     */
    internal lateinit var allowCmmtCheck: SwitchButton
    internal lateinit var needSignCheck: SwitchButton
    private lateinit var needRectifyCheck: SwitchButton
    internal lateinit var checkSendSms: SwitchButton

    /**
     * 所有配置项改变监听事件
     */
    private val configCheckChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            setConfigLabelValue()
        }
    }


    /**
     * These stay uninitialized unless setAlertLevelValue finds the user is a group manager, so
     * every use is guarded by isAlertLevelViewInflate.
     */
    private lateinit var alertLevelRoot: View
    private lateinit var alertLevelText: TextView
    private lateinit var alertRadioGroup: RadioGroup


    //-------------------发送到-------------------------
    private lateinit var receiveLayout: RelativeLayout
    private lateinit var receiveLabel: TextView
    private lateinit var receiveAddBtn: ImageButton
    private lateinit var rvContainer: LinearLayout
    /**
     * 接收者配置项视图
     */
    protected lateinit var receiveContent: FlowLayout
    /**
     * 接收者管理器
     */
    internal var receiveManger: ReceiveMemberManger? = null

    /**
     * Tapping this row opens resetSendNameAlert, and its text becomes the Info author in
     * prepareInfo.
     */
    internal lateinit var grpSendName: View

    internal lateinit var tvSendName: TextView
    //----------------接收者结束-------------------

    //-------------------科目--------------------------
    private lateinit var kemuView: View
    /**
     * 科目配置项文本
     */
    protected lateinit var kemuText: TextView
    //----------------科目--------------------------

    //-------------------定时--------------------------
    internal lateinit var configArrow: ImageView
    internal lateinit var timeConfigLayout: View
    private lateinit var configView: View
    /**
     * Created with the current moment when the config stub is inflated, then changed field by
     * field by the date and time pickers; prepareInfo reads it to decide whether the message is
     * timed.
     */
    private lateinit var timerCalendar: Calendar
    internal lateinit var configTimeTv: TextView
    internal lateinit var configDateTv: TextView
    //----------------定时--------------------------

    //-------------------允许评论--------------------------
    internal lateinit var allowCmtLayout: View
    //----------------允许评论--------------------------

    //-------------------需要签收--------------------------
    internal lateinit var needSignLayout: View
    //----------------需要签收--------------------------

    //-------------------需要批改--------------------------
    internal lateinit var needRectifyLayout: View
    //----------------需要批改--------------------------

    //--------------------发送短信部分----------------
    internal lateinit var sendSmsLayout: View
    /**
     * 是否允许发送短信
     * 科技组不支持短信发送
     */
    private var enableSmsLayout = true
    //--------------------发送短信结束----------------

    override fun onDestroy() {
        // Clearing the shared selection is wrapped so that an exception here cannot stop
        // super.onDestroy from running.
        try {
            SelectManager.getInstance().clearAll()
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }

        super.onDestroy()
    }

    /**
     * The Info from the intent, filled in place by prepareInfo and then handed to draft saving or
     * InfoBiz.sendInfo.
     */
    internal lateinit var mInfoBean: Info

    /**
     * 分组类型
     * 1：已确定分组
     */
    internal var mGidType: Int = 0

    override fun beforeInitView() {
        // A missing extra, or one that is not an Info, aborts setup with an exception carrying a
        // user-facing message.
        mInfoBean = intent.getParcelableExtra<Parcelable>("extra_data") as? Info ?: throw UxException("发送对象不确定。")
        mGidType = intent.getIntExtra("EXTRA_EXTRA", 2)
    }

    /**
     * Relation and config views must be inflated before initViewValues, because it writes into
     * their switches and receiver area. The subject stub is inflated only for homework, and only
     * homework code touches kemuText.
     */
    override fun initSceneView() {
        voiceBtn.visibility = View.GONE

        inflateRelationView()
        inflateConfigView()

        if (mSendScene == Info.SCENE_NOTICE) {
            appTitle.text = "发通知"
        } else if (isHomeworkScene) {
            appTitle.text = "发作业"
            inflateSubjectLayout()
        }

        initViewValues()
    }

    private fun inflateRelationView() {
        // A ViewStub can be inflated once and then leaves the hierarchy, so the isInitialized
        // guard keeps a repeated call from looking up a stub that is gone.
        if (::receiveLayout.isInitialized) return

        findViewById<ViewStub>(R.id.relation_viewstub).inflate()

        receiveLayout = findViewById(R.id.receive_layout)
        receiveLabel = findViewById(R.id.receive_label)
        receiveAddBtn = findViewById(R.id.receive_add)
        receiveAddBtn.setOnClickListener(this)

        rvContainer = findViewById(R.id.f_lot_receive_container)
        rvContainer.setOnClickListener(this)

        receiveContent = findViewById(R.id.receive_content)

        grpSendName = findViewById(R.id.grp_send_name)
        grpSendName.setOnClickListener(this)
        grpSendName.visibility = View.VISIBLE
        tvSendName = findViewById(R.id.tv_send_name_value)
    }

    /**
     * 发送配置视图
     */
    private fun inflateConfigView() {
        // Same single-inflation guard, keyed on configView, which is assigned late in this method.
        if (::configView.isInitialized) return

        findViewById<ViewStub>(R.id.config_viewstub).inflate()

        configTextView = findViewById(R.id.tv_config_text)
        allowCmmtCheck = findViewById(R.id.allow_cmmt_check)
        allowCmmtCheck.setOnCheckedChangeListener(configCheckChangeListener)

        needSignCheck = findViewById(R.id.need_sign_check)
        needSignCheck.setOnCheckedChangeListener(configCheckChangeListener)

        needRectifyCheck = findViewById(R.id.need_rectify_check)
        needRectifyCheck.setOnCheckedChangeListener(configCheckChangeListener)

        checkSendSms = findViewById(R.id.check_send_sms)
        checkSendSms.setOnCheckedChangeListener(configCheckChangeListener)

        configView = findViewById(R.id.config_layout)
        findViewById<View>(R.id.config_head_layout).setOnClickListener(this)

        configArrow = findViewById(R.id.config_arrow)

        timeConfigLayout = findViewById(R.id.time_config_layout)
        timerCalendar = Calendar.getInstance()

        configTimeTv = findViewById(R.id.config_time_text)
        // Both labels start from the calendar's creation time, for example "14:30" and "03-09",
        // until a picker changes them.
        configTimeTv.text = DateFormater.toString(timerCalendar.time, "HH:mm")
        configTimeTv.setOnClickListener(this)

        configDateTv = findViewById(R.id.config_date_text)
        configDateTv.text = DateFormater.toString(timerCalendar.time, "MM-dd")
        configDateTv.setOnClickListener(this)


        allowCmtLayout = findViewById(R.id.allow_cmmt_layout)
        needSignLayout = findViewById(R.id.need_sign_layout)
        needRectifyLayout = findViewById(R.id.need_rectify_layout)


        sendSmsLayout = findViewById(R.id.rlot_send_sms)

        // The first summary is built before initViewValues applies the Info's flags, and later
        // switch changes rebuild it.
        setConfigLabelValue()
    }

    /**
     * 设置配置文本值
     */
    private fun setConfigLabelValue() {
        // Builds a summary such as "允许评论; 需要签收; 不在线批改; 发送短信". The rectify part appears only for
        // homework.
        val strBuilder = StringBuilder()

        if (allowCmmtCheck.isChecked) {
            strBuilder.append("允许评论")
        } else {
            strBuilder.append("不允许评论")
        }

        // One of the two comment labels has just been appended, so the builder is non-empty here
        // and the separator is always added.
        if (strBuilder.isNotEmpty()) {
            strBuilder.append("; ")
        }

        if (needSignCheck.isChecked) {
            strBuilder.append("需要签收")
        } else {
            strBuilder.append("不需要签收")
        }

        if (isHomeworkScene) {
            if (strBuilder.isNotEmpty()) strBuilder.append("; ")

            if (needRectifyCheck.isChecked) {
                strBuilder.append("在线批改")
            } else {
                strBuilder.append("不在线批改")
            }
        }

        // The SMS part follows enableSmsLayout, which is only known after setUiValueWhenGidExact
        // runs.
        if (enableSmsLayout) {
            strBuilder.append("; ")

            if (checkSendSms.isChecked) {
                strBuilder.append("发送短信")
            } else {
                strBuilder.append("不发送短信")
            }
        }

        configTextView.text = strBuilder.toString()

    }

    /**
     * 科目视图
     */
    protected fun inflateSubjectLayout() {
        if (::kemuView.isInitialized) return

        findViewById<ViewStub>(R.id.kemu_viewstub).inflate()

        kemuView = findViewById(R.id.kemu_layout)
        kemuText = findViewById(R.id.kemu_text)
        kemuView.setOnClickListener(this)
    }

    /**
     * 判断报警配置选项视图是否已经Inflate
     */
    private val isAlertLevelViewInflate: Boolean
        get() {
            return ::alertLevelRoot.isInitialized
        }

    /**
     * Inflate消息等级视图
     */
    private fun inflateAlertLevelLayout() {
        // Inflates at most once. The radio listener keeps alertLevelText in step with the checked
        // button, mapping important to 1, urgent to 2 and anything else to 0.
        if (isAlertLevelViewInflate) return

        findViewById<ViewStub>(R.id.alert_level_viewstub).inflate()

        alertLevelRoot = findViewById(R.id.alert_level_layout)
        findViewById<View>(R.id.alt_layout).setOnClickListener(this)
        alertLevelText = findViewById(R.id.alt_text)
        alertRadioGroup = findViewById(R.id.alt_rg)

        alertRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            try {
                if (checkedId == R.id.al_important_rb) {
                    //重要
                    setAlertLevelTextValue(1)
                } else if (checkedId == R.id.al_urgent_rb) {
                    //紧急
                    setAlertLevelTextValue(2)
                } else {
                    //普通
                    setAlertLevelTextValue(0)
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
        // The button labels are set in code after the listener is attached, so they do not depend
        // on the layout's text.
        findViewById<RadioButton>(R.id.al_normal_rb).text = "普通"
        findViewById<RadioButton>(R.id.al_important_rb).text = "重要"
        findViewById<RadioButton>(R.id.al_urgent_rb).text = "紧急"
    }

    /**
     * 是否为发作业情景
     */
    private val isHomeworkScene: Boolean get() = mSendScene == Info.SCENE_HOMEWORK

    private fun initViewValues() {
        // Restores content, receivers, subject and switches from the incoming Info. Gid-dependent
        // UI is applied only when the group is already known.
        reversInfoContent(mInfoBean.infoContent)

        // Receivers are rebuilt only when the Info carries a serialized rvs list and its group
        // exists locally. Any failure is logged and leaves the receiver area empty.
        if (!mInfoBean.rvs.isNullOrEmpty()) {
            try {
                //接收者
                val group = DaoMaster.getGroupDao().queryByGid(mInfoBean.gid)

                if (group != null) {
                    // The first argument is true for groups that are neither company nor school,
                    // and it is passed to the conversion of the parsed GroupPermission list into
                    // contact books.
                    val books = InfoBiz.getContactBooksFromRvList(!GroupsBeanBiz.isCompanyOrSchool(group),
                            mInfoBean.rvs.toObjectList(GroupPermission::class.java))

                    if (books != null) {
                        // Seeding the shared SelectManager lets the contact picker open with these
                        // receivers preselected.
                        SelectManager.getInstance().books = books
                        setReceiveValues(books)
                    }
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }

        if (isHomeworkScene) {
            //科目
            kemuText.text = mInfoBean.subjectName
        }

        // Each assignment goes through configCheckChangeListener, so the summary label is rebuilt
        // as the values are restored.
        allowCmmtCheck.isChecked = mInfoBean.allowComm
        needSignCheck.isChecked = mInfoBean.sign
        checkSendSms.isChecked = mInfoBean.sendSms

        needRectifyCheck.isChecked = mInfoBean.NeedRectify

        // With an undetermined group, sender name, alert level and SMS availability wait until a
        // gid is chosen in prepareSendHomeWorkGid or onActivityResult.
        if (mGidType == 1) setUiValueWhenGidExact()
    }

    /**
     * 当已经传入了Group参数，设置SendName、重要等级等选项
     */
    private fun setUiValueWhenGidExact() {
        // Returns early unless the group is fixed, because every step below reads mInfoBean.gid.
        if (mGidType != 1) return

        //设置发送名称
        setSendNameValue()
        setAlertLevelValue()

        //科技组不支持短信发送
        val sd = DaoMaster.getAppSdDao().queryAppSdByGid(mInfoBean.gid)
        // SMS is disabled only when the group's AppSD exists and is a ScienceGroup. A missing
        // AppSD leaves SMS enabled.
        enableSmsLayout = !(sd != null && sd.sdType == SDType.ScienceGroup.value)

        // setSMSLayoutVisibility with SMS disabled hides the row, and if the row was showing it
        // also rebuilds the summary so the SMS part drops out.
        if (!enableSmsLayout) setSMSLayoutVisibility(View.GONE)
    }

    /**
     * 设置发送名称
     */
    private fun setSendNameValue() {
        // Fills the default name only when the field is empty, so a name the user already typed or
        // restored survives a later gid change.
        if (tvSendName.text?.toString().isNullOrEmpty()) {
            val sendName = MemberBiz.getDefaultSendName(mInfoBean.gid)
            tvSendName.text = sendName
        }
    }

    /**
     * 重新设置发送名称
     */
    private fun resetSendNameAlert() {
        val dlg = InputAlertDialog(this)
                .setContentText("请输入您的署名")
                .setTitleText("更改署名")
                .setConfirmText("确定")
                .setConfirmClickListener(object : InputAlertDialog.OnInputClickListener {
                    override fun onClick(dialog: InputAlertDialog) {
                        // An empty entry shows a toast and returns before dismiss, so the dialog
                        // stays open for another try.
                        val message = dialog.editText

                        if (TextUtils.isEmpty(message)) {
                            AppUtil.showToast(mActivity, "发送署名不能为空.")
                            return
                        }

                        tvSendName.text = message
                        dialog.dismiss()
                    }
                })
                .setCancelText("取消")

        // Pre-fills the input with the current name so the user edits rather than retypes it.
        dlg.setEditContentText(tvSendName.text.toString())
        dlg.show()
    }

    /**
     * 设置重要等级
     * 只有管理员可以设置
     */
    private fun setAlertLevelValue() {
        // Non-managers never get the level view inflated. If it was inflated earlier for another
        // group, it is hidden, and prepareInfo then leaves the Info level untouched.
        if (ContactsBiz.isGroupManager(mInfoBean.gid)) {
            if (!isAlertLevelViewInflate) {
                inflateAlertLevelLayout()
            }

            if (alertLevelRoot.visibility != View.VISIBLE) alertLevelRoot.visibility = View.VISIBLE

            // Checking a button fires the radio listener, which updates alertLevelText. Levels
            // other than 1 or 2 select normal.
            if (mInfoBean.level == 1) {
                //重要
                alertRadioGroup.check(R.id.al_important_rb)
            } else if (mInfoBean.level == 2) {
                //紧急
                alertRadioGroup.check(R.id.al_urgent_rb)
            } else {
                //普通
                alertRadioGroup.check(R.id.al_normal_rb)
            }

        } else {
            if (isAlertLevelViewInflate) {
                if (alertLevelRoot.visibility != View.GONE) alertLevelRoot.visibility = View.GONE
            }
        }
    }

    /**
     * 点击消息等级项，折叠或展开
     */
    private fun onAlertLevelHeaderClickImpl() {
        // Expanding one section folds the receiver list and the send config, so only one section
        // is open at a time.
        if (isAlertLevelLayoutExpand()) {
            foldAlertLevelLayout()
        } else {
            expandAlertLevelLayout()

            foldReceiveLayout()
            foldSendConfig()
        }
    }

    /**
     * 设置重要等级显示值
     * @param index 重要等级
     * 0:普通
     * 1:重要
     * 2:紧急
     */
    private fun setAlertLevelTextValue(index: Int) {
        // Any index outside 1 and 2, including negative values, is shown as normal.
        if (index == 1) {
            //重要
            alertLevelText.text = "重要"
        } else if (index == 2) {
            //紧急
            alertLevelText.text = "紧急"
        } else {
            //普通
            alertLevelText.text = "普通"
        }
    }


    /**
     * The base handler runs first for shared views. Any exception from either part is logged and
     * shown to the user instead of propagating.
     */
    override fun onClick(view: View?) {
        try {
            super.onClick(view)

            when (view?.id) {
                R.id.kemu_layout -> {
                    startActivityForResult(RequestSubjectActivity.newIntent(this), REQUEST_CODE_SUBJECT)
                }

                // Tapping the receiver container folds an expanded list, and otherwise acts like
                // the add button.
                R.id.f_lot_receive_container -> {
                    if (isReceiveLayoutExpand()) {
                        foldReceiveLayout()
                    } else {
                        onReceiveClickImpl()
                    }
                }

                R.id.receive_add -> {
                    onReceiveClickImpl()
                }

                R.id.config_head_layout -> {
                    onSendConfigHeaderClickImpl()
                }

                R.id.config_time_text -> {
                    onTimeConfigSet()
                }

                R.id.config_date_text -> {
                    onDateConfigSet()
                }

                R.id.alt_layout -> {
                    onAlertLevelHeaderClickImpl()
                }

                R.id.grp_send_name -> resetSendNameAlert()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            showExceptionMsg(ex, this)
        }

    }

    /**
     * Passes false so the timer window is not checked and no timer is set on the draft. The other
     * fields are still copied in.
     */
    override fun saveDraftBox() {
        prepareInfo(inputContent, false)

        DraftBoxBiz.save(mInfoBean, false, DraftBoxBiz.TYPE_INFO)
    }

    /**
     * 按钮发送事件
     */
    override fun onSendClick() {
        // Checks run in order: receivers are selected, then content length, then the homework
        // subject, then the timer window in prepareInfo. The first failing check stops the send.
        try {
            if (!SelectManager.getInstance().hasData()) {
                throw UxException("您忘了选择接收人喔！")
            }

            // A null edit text becomes an empty string, and surrounding whitespace is dropped
            // before the length check and before the text is packed into the content.
            val content = sendEdit.text?.toString()?.trim() ?: ""

            AppSdUISupport.checkInfoContentLength(content)

            if (isHomeworkScene) {
                val str = kemuText.text?.toString()?.trim() ?: ""

                if (str.isEmpty()) {
                    throw UxException("您忘了选择科目喔！")
                }

                // The subject is taken from the label, so a subject chosen in
                // RequestSubjectActivity replaces the one restored from the Info.
                mInfoBean.subjectName = str
            }

            // A false result means an alert about the timer window has already been shown, so the
            // screen stays open without sending.
            if (!prepareInfo(content, true)) return

            //发送信息
            InfoBiz.sendInfo(this, mInfoBean)

            // The shared selection is cleared only after sendInfo returns normally, so a failed
            // send keeps the chosen receivers.
            SelectManager.getInstance().clearAll()
            finish()
        } catch (ex: Exception) {
            ex.printStackTrace()
            showExceptionMsg(ex, this)
        }

    }

    /**
     * 准备消息内容
     * content 消息内容
     * checkDelayTime 是否检测定时时间
     * 定时时间须在30分钟之后、30天以内
     */
    private fun prepareInfo(content: String?, checkDelayTime: Boolean): Boolean {
        // A time not after now means send immediately. In that case timerDate and timer are left
        // as they are on the Info.
        if (checkDelayTime) {
            val now = Calendar.getInstance()
            //未超过当前时间时不需要设置
            if (timerCalendar.after(now)) {
                // The window is exclusive at both ends. With now at 0 ms, min is 1,800,000 (30
                // minutes) and max is 2,592,000,000 (30 days). The 30L keeps the day product of
                // 86,400,000 times 30 in Long, because the result exceeds Int's 2,147,483,647.
                val min = now.timeInMillis + (30 * 60 * 1000)
                val max = now.timeInMillis + ((60 * 60 * 24 * 1000) * 30L)

                if (timerCalendar.timeInMillis >= max) {
                    ucux.app.utils.AppUtil.showAlertMsg(mActivity, "定时信息只支持发送30分钟之后，30天以内的设置，请检查您设置的时间。")
                    return false
                }
                if (timerCalendar.timeInMillis <= min) {
                    ucux.app.utils.AppUtil.showAlertMsg(mActivity, "定时信息只支持发送30分钟之后，30天以内的设置，请检查您设置的时间。")
                    return false
                }

                // The local calendar time is converted to UTC before it is formatted as a
                // time-zone string for the Info.
                mInfoBean.timerDate = DateFormater.toTZoneString(timerCalendar.time.localToUtc())
                mInfoBean.timer = true
            }
        }

        val infoC = genInfoContent(content)

        // A forwarded item's BGuid is carried over only while its view is still attached to the
        // forward layout.
        if (forwordContent != null && forwordLayout.childCount > 0) {
            mInfoBean.BGuid = forwordContent!!.BGuid
        }

        // The content is stored twice: as JSON in cont and as the object in infoContent.
        val cont = infoC.toJson()

        mInfoBean.cont = cont
        mInfoBean.infoContent = infoC

        val manager = SelectManager.getInstance()
        val selectBooks = manager.books

        // With no selected books, groupPermissionModels and desc keep their previous values.
        if (!selectBooks.isNullOrEmpty()) {
            val groupPermissionModels = InfoBiz.getRvsListFromContacts(selectBooks)
            mInfoBean.groupPermissionModels = groupPermissionModels

            // desc joins the books' main names with commas in selection order. Books named A, B
            // and C give "A,B,C".
            var desc = selectBooks[0].mainName
            (1 until selectBooks.size).forEach {
                desc += "," + selectBooks[it].mainName
            }

            mInfoBean.desc = desc
        }

        mInfoBean.allowComm = allowCmmtCheck.isChecked

        mInfoBean.sign = needSignCheck.isChecked

        mInfoBean.NeedRectify = needRectifyCheck.isChecked

        // When the group is a ScienceGroup, sendSms is forced to false whatever the hidden switch
        // holds.
        if (enableSmsLayout) {
            mInfoBean.sendSms = checkSendSms.isChecked
        } else {
            mInfoBean.sendSms = false
        }

        // The level is written only when the level view exists and is visible, which happens only
        // for group managers.
        if (::alertLevelRoot.isInitialized) {
            if (alertLevelRoot.visibility == View.VISIBLE) {
                if (alertRadioGroup.checkedRadioButtonId == R.id.al_important_rb) {
                    //重要
                    mInfoBean.level = 1
                } else if (alertRadioGroup.checkedRadioButtonId == R.id.al_urgent_rb) {
                    //紧急
                    mInfoBean.level = 2
                } else {
                    mInfoBean.level = 0
                }
            }
        }

        //发送签名
        mInfoBean.author = tvSendName.text.toString()

        return true
    }

    override fun onAlbumsClick() {
        // Passes the adapter's current images so the multi-image picker can start with them and
        // respect maxImgCnt.
        PBIntentUtl.runSelectMultImg(this, REQUEST_CODE_ALBUMS, maxImgCnt, adapter.imageDatas)
    }

    /**
     * 准备发作业的Gid
     */
    private fun prepareSendHomeWorkGid() {
        // Auto-selection is tried only for homework with no gid yet. Every other case, and any sd
        // whose type is not Info, goes to the picker activity.
        if (mInfoBean.gid == 0L && isHomeworkScene) {
            val appsdList = SDBiz.getAppSdListCanSend(mSendScene)

            if (appsdList.isNullOrEmpty()) {
                IntentUtil.runGetCanSendAppSdActivity(mActivity, mSendScene, REQUEST_CODE_GID)
                return
            }

            //组织父级
            val dictGid = ArrayList<Long>(appsdList.size)
            //select gid
            var lastGid = 0L

            // Collects the distinct parent gids of the sendable groups and remembers the first
            // group's gid. Groups missing locally are skipped, and a top-level group with pgid of
            // 0 or less cancels the auto-selection.
            for (sd in appsdList) {
                if (sd.sdType != SDType.Info.value) {
                    IntentUtil.runGetCanSendAppSdActivity(mActivity, mSendScene, REQUEST_CODE_GID)
                    return;
                }

                val g = DaoMaster.getGroupDao().queryByGid(sd.bid) ?: continue

                if (g.pgid <= 0) {
                    lastGid = 0L;
                    break;
                }

                if (lastGid <= 0) {
                    lastGid = g.gid
                }

                if (!dictGid.contains(g.pgid)) dictGid.add(g.pgid)
            }

            // Auto-selects only when every found group shares one parent. For example, groups 11
            // and 12 under parent 5 give gid 11, while parents 5 and 6 open the picker.
            if (dictGid.size == 1 && lastGid > 0) {
                mInfoBean.gid = lastGid
                mGidType = 1

                setUiValueWhenGidExact()

                // After fixing the gid, the flow continues straight into contact selection,
                // because mGidType is now 1.
                onReceiveClickImpl()
            } else {
                IntentUtil.runGetCanSendAppSdActivity(mActivity, mSendScene, REQUEST_CODE_GID)
            }
        } else {
            IntentUtil.runGetCanSendAppSdActivity(mActivity, mSendScene, REQUEST_CODE_GID)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_CODE_ALBUMS -> try {
                //附加文件选择返回
                val selectDatas = data?.getParcelableArrayListExtra<ImageItem>("extra_data")
                // The returned list replaces the adapter's images rather than adding to them.
                adapter.changeDatas(selectDatas)
                adapter.notifyDataSetChanged()
            } catch (ex: Exception) {
                ex.printStackTrace()
                showExceptionMsg(ex, this)
            }

            REQUEST_CODE_SUBJECT -> {
                try {
                    val result = RequestSubjectActivity.resolveData(data)
                    kemuText.text = result
                } catch (e: Exception) {
                    e.printStackTrace()
                    showExceptionMsg(e, this)
                }
            }

            REQUEST_CODE_CONTACT -> try {
                // The contact picker returns through SelectManager rather than the intent, so the
                // shared books are read back here.
                val books = SelectManager.getInstance().books
                setReceiveValues(books)
            } catch (ex: Exception) {
                ex.printStackTrace()
                showExceptionMsg(ex, this)
            }

            REQUEST_CODE_GID -> try {
                // A result without an AppSD leaves the gid undetermined. A valid one fixes it,
                // applies the gid-dependent UI and opens contact selection.
                val sd = data?.getSerializableExtra("extra_data") as? AppSD

                if (sd != null) {
                    mInfoBean.gid = sd.bid
                    mGidType = 1

                    setUiValueWhenGidExact()
                    onReceiveClickImpl()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                showExceptionMsg(ex, this)
            }
        }
    }

    /**
     * 控制部分总是显示内容收起效果
     */
    override fun onEditTextOutRectTouch(ev: MotionEvent): Boolean {
        // While the receiver list is expanded, a touch above or below receiveContent's window
        // position folds the list and reports the event as handled. Touches inside fall back to
        // the base result.
        val result = super.onEditTextOutRectTouch(ev)

        if (!isReceiveLayoutExpand()) return result

        //接收部分展开的时候，收起接收部分内容
        if (receiveManger != null) {
            val location = intArrayOf(0, 0)
            receiveContent.getLocationInWindow(location)

            val top = location[1]
            val end = top + receiveContent.height

            if (ev.y < top || ev.y > end) {
                //超过联系人内容框，收起内容
                foldReceiveLayout()
                return true
            }

        }

        return result
    }

    /**
     * Edit触摸处理过程
     */
    override fun onEditTextTapped() {
        super.onEditTextTapped()

        foldLayoutForContentEdit()
    }

    /**
     * 底部菜单点击处理过程
     */
    override fun onBottomMenuClickHook() {
        super.onBottomMenuClickHook()

        foldLayoutForContentEdit()
    }

    /**
     * 编辑时，折叠其他配置项
     */
    private fun foldLayoutForContentEdit() {
        foldAlertLevelLayout()
        foldSendConfig()
        foldReceiveLayout()
    }

    /**
     * 展开发送配置选项
     */
    private fun expandSendConfig() {
        // Expanding always shows the timer, comment and sign rows. The SMS and rectify rows pass
        // through helpers that keep them hidden when they do not apply.
        timeConfigLayout.visibility = View.VISIBLE
        allowCmtLayout.visibility = View.VISIBLE
        needSignLayout.visibility = View.VISIBLE
        setSMSLayoutVisibility(View.VISIBLE)
        setNeedRectifyLayoutVisibility(View.VISIBLE)
    }

    /**
     * 折叠发送配置选项
     */
    private fun foldSendConfig() {
        // Skips the work when already folded. Folding is judged by the timer row alone.
        if (!isSendConfigLayoutExpand()) return

        timeConfigLayout.visibility = View.GONE
        allowCmtLayout.visibility = View.GONE
        needSignLayout.visibility = View.GONE
        setSMSLayoutVisibility(View.GONE)
        setNeedRectifyLayoutVisibility(View.GONE)
    }

    /**
     * 设置短信发送布局视图显示状态
     */
    private fun setSMSLayoutVisibility(visibility: Int) {
        // When SMS is disabled the requested visibility is ignored, and a row still showing is
        // hidden and the summary rebuilt.
        if (enableSmsLayout) {
            sendSmsLayout.visibility = visibility
        } else {
            //科技组没有发送短信功能
            if (sendSmsLayout.visibility == View.VISIBLE) {
                sendSmsLayout.visibility = View.GONE
                setConfigLabelValue()
            }
        }
    }

    /**
     * 设置在线批改显示状态
     */
    private fun setNeedRectifyLayoutVisibility(visibility: Int) {
        // Outside homework the rectify row is never shown, and hiding a visible row also rebuilds
        // the summary.
        if (isHomeworkScene) {
            needRectifyLayout.visibility = visibility
        } else {
            //不是作业隐藏在线批改
            if (needRectifyLayout.visibility == View.VISIBLE) {
                needRectifyLayout.visibility = View.GONE
                setConfigLabelValue()
            }
        }
    }

    /**
     * 判断发送配置项是否展开
     * 通过定时栏是否被隐藏来判断
     */
    private fun isSendConfigLayoutExpand(): Boolean {
        return timeConfigLayout.visibility != View.GONE
    }

    /**
     * 折叠展开发送配置
     */
    private fun onSendConfigHeaderClickImpl() {
        if (isSendConfigLayoutExpand()) {
            foldSendConfig()
        } else {
            expandSendConfig()

            foldReceiveLayout()
            foldAlertLevelLayout()
        }
    }

    /**
     * Built lazily on first use from the gid at that moment. Companies or schools and social
     * groups target the gid itself, and other groups target their parent gid with a homework or
     * info subgroup scene. If the group is missing locally, the scene keeps its defaults.
     */
    private val mSelectContactScene: ContactScene by lazy {
        val result = ContactScene()
        result.actionType = ContactSceneActionType.Return
        result.isClearSelected = false
        // Multi-selection clones the current selection instead of clearing it, so existing
        // receivers stay selected and the picker returns to this screen.
        result.isCloneSelected = true
        result.isMultiSelection = true

        val group = DaoMaster.getGroupDao().queryByGid(mInfoBean.gid)

        if (group != null) {
            if (GroupsBeanBiz.isCompanyOrSchool(group)) {
                //发给机构
                result.sceneType = ContactSceneDataType.SendInfoInnerOrgan
                result.pGID = mInfoBean.gid
            } else if (GroupsBeanBiz.isSocialGroups(group)) {
                //发给群组
                result.sceneType = ContactSceneDataType.SendInfoInnerGroup
                result.pGID = mInfoBean.gid
            } else {
                result.pGID = group.pgid
                if (isHomeworkScene) {
                    result.sceneType = ContactSceneDataType.SendHomeWorkInnerOrganSubGroup
                } else {
                    result.sceneType = ContactSceneDataType.SendInfoInnerOrganSubGroup
                }
            }
        }

        result
    }

    /**
     * 接收者点击事件
     */
    private fun onReceiveClickImpl() {
        // Contacts are opened only once the group is fixed. Otherwise the gid is resolved first,
        // and that path calls back here itself.
        if (mGidType == 1) {
            PBIntentUtl.runSelectContact(mActivity, mSelectContactScene, REQUEST_CODE_CONTACT)
        } else {
            //分组未确定时，先确定发送的Gid
            prepareSendHomeWorkGid()
        }
    }

    /**
     * 设置接收者内容
     * @param receives 接收者显示内容
     */
    private fun setReceiveValues(receives: List<IContactBook>?) {
        // The manager is created on first use, with or without an initial list. Later calls only
        // swap its data.
        if (receiveManger == null) {
            if (receives == null) {
                receiveManger = ReceiveMemberManger(this, receiveContent)
            } else {
                receiveManger = ReceiveMemberManger(this, receiveContent, receives)
            }
        } else {
            receiveManger?.changeDatas(receives)
        }
    }

    /**
     * 判断接收者内容是否展开
     * @return true 展开状态
     */
    private fun isReceiveLayoutExpand(): Boolean {
        // Reports false while no receiver manager exists.
        return receiveManger?.isExpand().orDefault(false)
    }

    /**
     * 折叠收起接收者列表
     */
    private fun foldReceiveLayout() {
        // Folding collapses the receiver list to a single line instead of hiding it.
        if (isReceiveLayoutExpand()) {
            receiveManger?.showOneLine()
        }
    }

    /**
     * 判断消息等级显示列表是否展开
     * 通过消息等级RadioGroup是否被隐藏判断
     *
     * @return true 展开
     * false 折叠
     */
    private fun isAlertLevelLayoutExpand(): Boolean {
        // Expansion is judged by the radio group's visibility, and a level view that was never
        // inflated counts as folded.
        if (isAlertLevelViewInflate) {
            if (alertRadioGroup.visibility != View.GONE) return true
        }

        return false
    }

    /**
     * 折叠消息等级选择布局
     */
    private fun foldAlertLevelLayout() {
        if (isAlertLevelLayoutExpand()) {
            alertRadioGroup.visibility = View.GONE
        }
    }

    /**
     * 展开消息等级配置选项
     */
    private fun expandAlertLevelLayout() {
        if (isAlertLevelViewInflate) {
            if (alertRadioGroup.visibility != View.VISIBLE) alertRadioGroup.visibility = View.VISIBLE
        }
    }

    /**
     * 时间配置项点击事件
     * 弹出系统时间选择窗口
     */
    private fun onTimeConfigSet() {
        val listener = object : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
                // Only hour and minute change. Date, seconds and milliseconds keep their current
                // calendar values.
                timerCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                timerCalendar.set(Calendar.MINUTE, minute)

                // Zero-padded in 24-hour form, so 9 and 5 display as "09:05".
                configTimeTv.text = String.format("%02d:%02d", hourOfDay, minute)
            }
        }

        // The final true selects the 24-hour picker, matching the "HH:mm" label format.
        val dlg = TimePickerDialog(this, listener, timerCalendar[Calendar.HOUR_OF_DAY], timerCalendar[Calendar.MINUTE], true)
        dlg.show()
    }

    /**
     * 日期配置项点击事件
     * 弹出系统日期选择窗口
     */
    private fun onDateConfigSet() {
        val listener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                timerCalendar.set(Calendar.YEAR, year)
                timerCalendar.set(Calendar.MONTH, month)
                timerCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                // Calendar months start at 0, so month 0 and day 7 display as "01-07".
                configDateTv.text = String.format("%02d-%02d", month + 1, dayOfMonth)
            }
        }

        val dlg = DatePickerDialog(this, listener, timerCalendar[Calendar.YEAR],
                timerCalendar[Calendar.MONTH],
                timerCalendar[Calendar.DAY_OF_MONTH])
        dlg.show()
    }

    /**
     * These request codes tell apart the results that arrive in onActivityResult, and each
     * starting call passes the matching constant.
     */
    companion object {
        private const val REQUEST_CODE_ALBUMS = 0x11
        private const val REQUEST_CODE_CAMERA = 0x12
        private const val REQUEST_CODE_SUBJECT = 0x13

        private const val REQUEST_CODE_CONTACT = 0x14

        private const val REQUEST_CODE_GID = 0x15
    }
}
