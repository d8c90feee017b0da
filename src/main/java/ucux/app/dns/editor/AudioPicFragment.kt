/*
 * Lets the user choose one picture and place recorded voice clips or tick, cross and half-tick
 * marks on it, then hands back the picture and its marks as an ImgVoiceContent. onCreate reads the
 * config, and initViews binds the views and starts in the empty state. A picture from the camera,
 * the album or the configured list goes through loadImage, which switches to the edit layout. Taps
 * on the picture go to imageDotClick, which acts on toolType: tags are inserted at once, while
 * voice taps open an adding view and the finished recording becomes an item at that spot.
 * maskAdapter holds every mark, and getAudioContent validates and returns the result.
 */
package ucux.app.dns.editor

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Bundle
import android.support.constraint.Group
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.halo.integration.converter.toObject

import java.io.File

import kotmy.orDefaultIfNullOrEmpty

import ms.view.alert.ActionSheet

import self.lucio.component.sweetdialog.SweetAlertDialog

import ucux.app.R
import ucux.app.media.audio.AudioPlayer
import ucux.app.media.audio.AudioPlayerHelper
import ucux.app.media.audio.VoiceRecordHelper
import ucux.app.utils.PBIntentUtl
import ucux.core.app.CoreApp
import ucux.core.content.process.ImageCaptureProcess
import ucux.core.mgr.AlertBuilder
import ucux.core.ui.base.BaseFragment
import ucux.entity.content.getLargeOrDefaultUrl
import ucux.entity.content.ImageContent
import ucux.entity.content.ImgVoiceContent
import ucux.entity.content.VoiceContent
import ucux.frame.app.toast
import ucux.frame.bean.ImageItem
import ucux.lib.config.UiConfig
import ucux.lib.util.SkinUtil

/**
 * Open so that subclasses can override onSelectPicClick. All editing state lives in the fields
 * below and is reset by setEmptyContentView(true).
 */
open class AudioPicFragment : BaseFragment() {

    /**
     * Created on the first camera request and then reused. Its callback loads the captured file
     * into the editor.
     */
    private lateinit var cameraProcess: ImageCaptureProcess

    /**
     * The current tap mode. It starts as Voice to match the radio button that initToolbar checks.
     */
    private var toolType = ToolType.Voice

    private lateinit var toolBar: View

    private lateinit var toolBtn: CheckBox

    private lateinit var toolGroup: RadioGroup

    private lateinit var sizeGroup: RadioGroup

    private lateinit var sizeVisible: Group

    private lateinit var layoutEdit: Group

    private lateinit var btnDelPic: View

    private lateinit var recordingHint: TextView

    private lateinit var recordingTime: TextView

    private lateinit var recordingContainer: View

    private lateinit var ivSelectPic: View

    private lateinit var pressToSpeakBtn: View

    private lateinit var tvPromptClick: TextView

    private lateinit var audioImage: ImgVoiceScalableView

    /**
     * Assigned in onCreate, before initViews reads enablePhotoTag. selectPic reads
     * specifiedPicContents and specifiedPicMenu from it.
     */
    private lateinit var extConfig: AudioPicExtConfig

    /**
     * The path being shown. loadImage sets it, and the empty state clears it.
     */
    private var currentImagePath: String? = null

    /**
     * Non-null only when the picture came from the specified-content dialog. Otherwise
     * getAudioContent builds a fresh ImageContent from currentImagePath.
     */
    private var currentImageContent: ImageContent? = null

    /**
     * One listener serves both clickable views. The context is taken before the try so that any
     * exception from the handlers can be shown through alertException. The picture button asks for
     * at most one image.
     */
    private val onClick = View.OnClickListener {
        val context = requireContext()
        try {
            when (it.id) {
                R.id.btnDelPic -> alertDeleteEditContent()
                R.id.ivSelectPic -> onSelectPicClick(1)
            }
        } catch (e: Exception) {
            CoreApp.instance().funcDelegate.alertException(context, e)
        }
    }

    /**
     * Makes the toolbar open by itself only for the first picture loaded. Later pictures keep
     * whatever state the user left it in.
     */
    private var isFirstAddContent = true

    /**
     * Lazy and uses context!!, so it must first be touched after the fragment is attached, as
     * initViews does.
     */
    private val maskAdapter by lazy { AudioAdapter(context!!) }

    private fun isEnableToolBar(): Boolean {
        return extConfig.enablePhotoTag
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dns_editor_audio_pic , container ,false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument, a null string or a parse exception each fall back to a default
        // AudioPicExtConfig, so extConfig is always set.
        extConfig = try {
            val data = arguments?.getString("extra_data",null)
            data?.toObject(AudioPicExtConfig::class.java) ?: AudioPicExtConfig()
        }catch (e:Exception) {
            AudioPicExtConfig()
        }
    }

    /**
     * 初始化工具栏
     * @param isVisible 工具栏是否可见
     */
    private fun initToolbar(view:View,isVisible:Boolean) {
        // Bound in both branches because the else branch must hide them. toolGroup is bound only
        // when the toolbar is enabled.
        toolBar = view.findViewById(R.id.toolbar)
        toolBtn = view.findViewById(R.id.toolBtn)
        if (isVisible) {
            toolGroup = view.findViewById(R.id.toolGroup)
            // Checked before the listener is attached, so this initial check does not call
            // setToolType.
            toolGroup.check(R.id.toolVoice)
            toolGroup.setOnCheckedChangeListener { _, checkedId ->
                val type = when (checkedId) {
                    R.id.toolRightTag -> ToolType.TagRight
                    R.id.toolRightWrongTag -> ToolType.TagRightWrong
                    R.id.toolWrongTag -> ToolType.TagWrong
                    R.id.toolVoice -> ToolType.Voice
                    else -> ToolType.Voice
                }
                setToolType(type)
            }

            toolBtn.visibility = View.VISIBLE
            // The check state of toolBtn alone drives toolBar visibility. toolHide and
            // setEmptyContentView change it only by setting isChecked, which runs this listener.
            toolBtn.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    toolBar.visibility = View.VISIBLE
                } else {
                    toolBar.visibility = View.GONE
                }
            }

            /*隐藏工具栏按钮*/
            view.findViewById<View>(R.id.toolHide).setOnClickListener {
                toolBtn.isChecked = false
            }

            /*工具栏帮助*/
            view.findViewById<View>(R.id.toolHelp).setOnClickListener {
                AlertDialog.Builder(requireContext())
                        .setTitle("使用提示")
                        .setMessage(
                                "1、添加语音\n" +
                                        "  选中[语音]菜单之后，在图片上点击选取位置，" +
                                        "然后在底部长按按钮录制语音即可。\n" +
                                        "2、打勾\n" +
                                        "  选中[打勾]或[打叉]或[打半勾]菜单之后，在图片上点击即可添加。" +
                                        "底部'标签大小'工具栏可以设置标记显示尺寸。\n" +
                                        "3、删除内容\n" +
                                        "  长按添加的语音或标记即可删除。\n" +
                                        "4、图片操作\n" +
                                        "  图片可以双击或者两个手指拉伸进行放大或缩小，" +
                                        "放大中的图片可以移动")
                        .setPositiveButton("关闭") { dialog, _ -> dialog.dismiss() }
                        .show()
            }
        } else {
            /*如果工具栏不显示，对应的按钮也不显示*/
            toolBtn.visibility = View.GONE
            toolBar.visibility = View.GONE
        }
    }


    /**
     * Order matters here. audioImage must be assigned before voiceAddingView is first read,
     * because that lazy inflation uses audioImage as its parent. setEmptyContentView runs last
     * because it needs ivSelectPic and layoutEdit bound.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        ivSelectPic = view.findViewById(R.id.ivSelectPic)
        ivSelectPic.setOnClickListener(onClick)
        layoutEdit = view.findViewById(R.id.layoutEdit)
        tvPromptClick = view.findViewById(R.id.tvPromptClick)
        pressToSpeakBtn = view.findViewById(R.id.pressToSpeakBtn)
        btnDelPic = view.findViewById(R.id.btnDelPic)
        btnDelPic.setOnClickListener(onClick)
        recordingHint = view.findViewById(R.id.recordingHint)
        recordingTime = view.findViewById(R.id.recordingTime)
        recordingContainer = view.findViewById(R.id.recordingContainer)
        initToolbar(view,isEnableToolBar())
        sizeGroup = view.findViewById(R.id.size_group)
        sizeVisible = view.findViewById(R.id.sizeVisible)
        audioImage = view.findViewById(R.id.audioImg)
        audioImage.setAddingView(voiceAddingView)
        audioImage.setAdapter(maskAdapter)
        audioImage.enableEdit(true)
        // While a voice position is pending, the tap prompt is swapped for the press-to-speak
        // button. On completion the prompt comes back.
        audioImage.setAddingCallback(object : ImgVoiceScalableView.AddingCallback {
            override fun onPrepareToAdd() {
                showRecordTip(false)
            }

            override fun onComplete() {
                showRecordTip(true)
            }
        })
        audioImage.setOnItemLongClickListener(this::onMaskItemLongClick)
        audioImage.setOnPhotoTapListener(imageDotClick)
        // A fragment-scoped callback is bound to the press button. The helper reports volume, time
        // and the result through it.
        val recordHelper = VoiceRecordHelper(context!!)
        recordHelper.bindRecordView(pressToSpeakBtn, AudioRecordStateCallback())
        // 初始化为空状态
        setEmptyContentView(true)
    }


    /**
     * Shows a playback animation on an ImageView. animationRes must resolve to an
     * AnimationDrawable or the cast fails. Any running animation is stopped before a new one
     * starts, and stopping restores idleRes.
     */
    class MyVoicePlayStateCallback(var imageView: ImageView, private val animationRes: Int, private val idleRes: Int) : AudioPlayer.AudioPlayerListener {

        /**
         * 语音播放动画
         */
        private var voiceAnimation: AnimationDrawable? = null

        override fun onPlayStart() {
            voiceAnimation?.stop()
            imageView.setImageResource(animationRes)
            voiceAnimation = imageView.drawable as AnimationDrawable
            voiceAnimation?.start()
        }

        override fun onPlayStop() {
            voiceAnimation?.stop()
            imageView.setImageResource(idleRes)
        }

        override fun onPlayError(message: String) {
            Toast.makeText(imageView.context, message, Toast.LENGTH_SHORT).show()
        }

    }


    /**
     * Inflated once and reused for every voice placement. It is attached to audioImage only
     * through setAddingView.
     */
    private val voiceAddingView by lazy {
        LayoutInflater.from(context).inflate(R.layout.editor_adding, audioImage, false)
    }

    /**
     * 删除语音标记
     */
    private fun onMaskItemLongClick(view: View, position: Int): Boolean {
        val context = requireContext()
        AlertBuilder.buildAlert(context, "确定删除该内容", null, "确定" to { dialog: SweetAlertDialog ->
            dialog.dismiss()
            deleteMask(position)
        }, null, false, false, true)
        return true
    }

    /**
     * A null item is ignored. For voice items the recorded file is deleted from disk before the
     * list entry is removed. Tag items are only removed from the adapter.
     */
    private fun deleteMask(position: Int) {
        val item = maskAdapter.getItem(position)
        if (item != null) {
            if (item.voiceType == AudioPicManager.TYPE_VOICE) {
                val path = item.voice.LocalPath
                if (!path.isNullOrEmpty()) {
                    val audioFile = File(item.voice.LocalPath)
                    if (audioFile.exists()) {
                        audioFile.delete()
                    }
                }
            }
            maskAdapter.remove(position)
        }
    }

    /**
     * 获取打勾、打叉等标记的倍数
     * @return 标记显示大小
     */
    private fun getPhotoTagMultiple(): Float {
        return when (sizeGroup.checkedRadioButtonId) {
            R.id.size_big -> 4f
            R.id.size_medium -> 2f
            else -> 1f
        }
    }

    /**
     * Choosing the current mode again does nothing. Otherwise the prompt is reset to the new
     * mode's text, and the press button is hidden until a voice position is chosen.
     */
    private fun setToolType(toolType: ToolType) {
        if (this.toolType == toolType) return
        this.toolType = toolType

        showRecordTip(true)

        if (this.toolType != ToolType.Voice)
            setImageTagToolType()
        else
            setVoiceToolType()
    }

    private fun setVoiceToolType() {
        sizeVisible.visibility = View.GONE
    }

    /**
     * Hides any pending voice position so a later recording cannot attach to a spot picked before
     * the mode changed.
     */
    private fun setImageTagToolType() {
        audioImage.hideAddingView()
        pressToSpeakBtn.visibility = View.INVISIBLE
        sizeVisible.visibility = View.VISIBLE
    }

    /**
     * Uses the tap position that PhotoView reports. Tag modes insert a mark scaled by the current
     * size. Voice mode only shows the adding view; the item is created later in addVoice from
     * audioImage.addingCoordinate.
     */
    private val imageDotClick = object : OnPhotoTapListener {
        override fun onPhotoTap(view: ImageView, x: Float, y: Float) {
            when (toolType) {
                ToolType.Voice -> audioImage.showAddingView(x, y)
                ToolType.TagRight -> maskAdapter.insert(AudioPicManager.createRightMask(x, y, getPhotoTagMultiple()))
                ToolType.TagWrong -> maskAdapter.insert(AudioPicManager.createWrongMask(x, y, getPhotoTagMultiple()))
                ToolType.TagRightWrong -> maskAdapter.insert(AudioPicManager.createMidRightWrong(x, y, getPhotoTagMultiple()))
            }
        }
    }

    private fun alertDeleteEditContent() {
        val context = requireContext()
        AlertBuilder.buildAlert(context, "确认清除所选的图片及所做的操作？", null, "确定" to { dialog: SweetAlertDialog ->
            dialog.dismiss()
            deleteEditContent()
        }, null, false, false, true)
    }

    /**
     * Clears the adapter's list directly and resets the image view. It then returns to the empty
     * state, which also drops the current path and content.
     */
    private fun deleteEditContent() {
        maskAdapter.data.clear()
        audioImage.resetEdit()
        setEmptyContentView(true)
    }

    /**
     * 点击选取照片逻辑
     * @param isEmpty 是否未选择图片
     */
    private fun setEmptyContentView(isEmpty: Boolean) {
        if (isEmpty) {
            ivSelectPic.visibility = View.VISIBLE
            layoutEdit.visibility = View.GONE
            currentImagePath = null
            currentImageContent = null
        } else {
            ivSelectPic.visibility = View.GONE
            layoutEdit.visibility = View.VISIBLE
            if (isFirstAddContent && isEnableToolBar()) {
                toolBtn.isChecked = true
                isFirstAddContent = false
            }
        }
    }

    /**
     * 显示录音提示
     */
    private fun showRecordTip(isShowRecordTip: Boolean) {
        if (isShowRecordTip) {
            tvPromptClick.visibility = View.VISIBLE
            val msg = when (toolType) {
                ToolType.TagRight -> "打勾"
                ToolType.TagWrong-> "打叉"
                ToolType.TagRightWrong -> "打半勾"
                else -> "添加语音"
            }
            tvPromptClick.text = "点击图片$msg"
            pressToSpeakBtn.visibility = View.INVISIBLE
        } else {
            tvPromptClick.visibility = View.INVISIBLE
            pressToSpeakBtn.visibility = View.VISIBLE
        }
    }

    /**
     * 录音状态回调
     */
    inner class AudioRecordStateCallback : VoiceRecordHelper.VoiceRecordStateCallback {
        /**
         * 音量动画
         */
        private val micImages: Array<Drawable?> by lazy { getVolumeDrawable(requireContext()) }

        fun getVolumeDrawable(context: Context): Array<Drawable?> {
            return arrayOf(
                    ContextCompat.getDrawable(context, R.drawable.record_animate_01),
                    ContextCompat.getDrawable(context, R.drawable.record_animate_02),
                    ContextCompat.getDrawable(context, R.drawable.record_animate_03),
                    ContextCompat.getDrawable(context, R.drawable.record_animate_04),
                    ContextCompat.getDrawable(context, R.drawable.record_animate_05),
                    ContextCompat.getDrawable(context, R.drawable.record_animate_06),
                    ContextCompat.getDrawable(context, R.drawable.record_animate_07),
                    ContextCompat.getDrawable(context, R.drawable.record_animate_08),
                    ContextCompat.getDrawable(context, R.drawable.record_animate_09),
                    ContextCompat.getDrawable(context, R.drawable.record_animate_10),
                    ContextCompat.getDrawable(context, R.drawable.record_animate_11),
                    ContextCompat.getDrawable(context, R.drawable.record_animate_12),
                    ContextCompat.getDrawable(context, R.drawable.record_animate_13),
                    ContextCompat.getDrawable(context, R.drawable.record_animate_14)
            )
        }

        override fun notifyVolumeLevel(level: Int) {
            // Looks up micImage on every report. It relies on the fragment view still existing
            // while recording.
            view!!.findViewById<ImageView>(R.id.micImage).setImageDrawable(micImages[level])
        }

        @SuppressLint("SetTextI18n")
        override fun notifyMillisUntilFinished(millisUntilFinished: Long, maxMilliseconds: Long) {
            // Elapsed seconds are the limit minus the time remaining, truncated. For example, a
            // limit of 60000 ms with 45500 ms remaining gives 14500 / 1000 = 14, shown as 已录音14".
            recordingTime.text = "已录音" + ((maxMilliseconds - millisUntilFinished) / 1000).toString() + "\""
        }

        override fun onRecordStart() {
            keepScreenOn()
            recordingContainer.visibility = View.VISIBLE
            recordingHint.text = getString(R.string.move_up_to_cancel)
            recordingHint.setBackgroundColor(Color.TRANSPARENT)
        }

        override fun onRecordFail(e: Exception) {
            cancelScreenOn()
            recordingContainer.visibility = View.INVISIBLE
            Toast.makeText(context, R.string.recoding_fail, Toast.LENGTH_SHORT).show()
        }

        override fun onRecordCancel(message: String?) {
            cancelScreenOn()
            recordingContainer.visibility = View.INVISIBLE
            if (!TextUtils.isEmpty(message))
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        override fun onRecordFinish(audioDirPath: String, fileName: String?) {
            cancelScreenOn()
            recordingContainer.visibility = View.INVISIBLE
            // Joins the directory and file name into one absolute path, which becomes the new
            // voice item's local path.
            addVoice(File(audioDirPath, fileName).absolutePath)
        }

        override fun onReleaseToCancelHint() {
            recordingHint.text = getString(R.string.release_to_cancel)
            recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg)
        }

        override fun onMoveUpToCancelHint() {
            recordingHint.text = getString(R.string.move_up_to_cancel)
            recordingHint.setBackgroundColor(Color.TRANSPARENT)
        }
    }


    /**
     * 添加一个语音
     */
    private fun addVoice(localPath: String) {
        val coordinate = audioImage.addingCoordinate
        coordinate?.let {
            val audioPic = ImgVoiceContent.ImageVoice()
            /*保存位置*/
            audioPic.setCoordinate(it[0], it[1])
            /*保存语音*/
            val duration = getVoiceDuration(localPath)
            val voiceContent = VoiceContent(localPath, null, duration)
            voiceContent.FileName = File(localPath).name
            audioPic.voice = voiceContent

            maskAdapter.insert(audioPic)
        }
    }

    /**
     * 获取录音时间
     */
    private fun getVoiceDuration(localPath: String): Int {
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(localPath)
            mediaPlayer.prepare()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val duration = mediaPlayer.duration
        mediaPlayer.release()
        return duration / 1000
    }

    /**
     * 录制语音时持有
     */
    private fun keepScreenOn() {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * 录制语音结束时取消
     */
    private fun cancelScreenOn() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Releases the shared audio player whenever the fragment stops, so playback does not go on in
     * the background.
     */
    override fun onStop() {
        super.onStop()
        AudioPlayerHelper.release()
    }

    /**
     * 校验图片和语音内容是否完整。
     *
     * @param showError 校验失败时是否提示
     */
    private fun checkContent(content: ImgVoiceContent,
                             showError: Boolean): Boolean {
        val image = content.image
        val audios = content.voices
        if (image.localPath.isNullOrEmpty() && image.thumbImg.isNullOrEmpty()) {
            if (showError) {
                context?.toast("请添加照片")
            }
            return false
        }
        if (audios.isEmpty()) {
            if (showError) {
                context?.toast("请添加"
                        + (if (extConfig.enablePhotoTag) "语音或标记" else "语音")
                        + "信息")
            }
            return false
        }
        return true
    }

    /**
     * 获取语音内容
     */
    fun getAudioContent(showError: Boolean? = true): ImgVoiceContent? {
        var currImg = currentImageContent
        if (currImg == null) {
            currImg = ImageContent()
            currImg.localPath = currentImagePath
        }
        val audioData = ImgVoiceContent(currImg, maskAdapter.data)
        return if (checkContent(audioData, showError != false)) {
            audioData
        } else
            null
    }

    /**
     * Hook for subclasses to replace the picture source menu. By default it shows the action
     * sheet.
     */
    protected open fun onSelectPicClick(maxSelectNum: Int) {
        selectPic(maxSelectNum)
    }

    /**
     * The third menu entry appears only when the config lists existing contents, and its label
     * falls back to specified. The click is matched by the item's text, not its index, and the
     * specified label is checked first.
     */
    private fun selectPic(maxSelectNum: Int) {

        val menus = mutableListOf("拍照", "相册")

        val specified = "从已有内容中选择"

        val specifiedPicMenu = extConfig.specifiedPicMenu.orDefaultIfNullOrEmpty(specified)

        if (!extConfig.specifiedPicContents.isNullOrEmpty()) {
            menus.add(specifiedPicMenu)
        }

        ActionSheet.createBuilder(activity, this.childFragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(*menus.toTypedArray())
                .setCancelableOnTouchOutside(true)
                .setListener(object : ActionSheet.ActionSheetListener {
                    override fun onOtherButtonClick(actionSheet: ActionSheet, index: Int) {
                        val text = menus[index]
                        when (text) {
                            specifiedPicMenu -> onSpecifiedMenuClick()
                            "拍照" -> onCameraClick()
                            "相册" -> onAlbumClick(maxSelectNum)
                        }
                    }

                    override fun onDismiss(actionSheet: ActionSheet, isCancel: Boolean) {
                    }
                }).show()
    }

    /**
     * Asks the dialog for one item and uses only the first one returned. The large URL is
     * preferred, then the local path. currentImageContent is set after loadImage so the original
     * item is returned instead of a rebuilt one.
     */
    private fun onSpecifiedMenuClick() {
        AudioImageSpecifiedSelectDialogFragment.newInstance(extConfig.specifiedPicContents!!, 1) {
            val item = it.firstOrNull()
            if (item != null) {
                val local = item.getLargeOrDefaultUrl().orDefaultIfNullOrEmpty(item.localPath.orEmpty())
                loadImage(local)
                currentImageContent = item
            }
        }.show(childFragmentManager, "extconfigmenu")
    }

    /**
     * Creates the capture process only once, so every later shot reuses the same callback into
     * loadImage.
     */
    protected fun onCameraClick() {
        if (!this::cameraProcess.isInitialized) {
            cameraProcess = ImageCaptureProcess {
                loadImage(it.absolutePath)
            }
        }
        cameraProcess.invoke(this, REQUEST_CODE_TAKE_PHOTO)
    }

    /**
     * The picked images come back in onActivityResult under REQUEST_CODE_SELECT_PIC.
     */
    protected fun onAlbumClick(maxSelectNum: Int) {
        PBIntentUtl.runSelectMultImg(this, REQUEST_CODE_SELECT_PIC, maxSelectNum, null)
    }

    /**
     * Switches to the edit layout before loading. A null path is passed on as an empty string,
     * with the skin placeholder as the default drawable.
     */
    private fun loadImage(local: String?) {
        setEmptyContentView(false)
        currentImagePath = local
        // 加载图片，使用默认占位图
        val path = local.orEmpty()
        val drawable = SkinUtil.getDrawable(context, UiConfig.imagePlaceHolder)
        audioImage.loadImage(path, drawable)
    }


    /**
     * Only RESULT_OK results are handled. For the album, each returned ImageItem becomes an
     * ImageContent, but only the first is shown. Both branches clear currentImageContent so the
     * result is built from the new path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_SELECT_PIC -> {
                    val selectImageInfoList = arrayListOf<ImageContent>()
                    if (data != null) {
                        val results = data.getParcelableArrayListExtra<ImageItem>("extra_data")
                        results?.forEach { image ->
                            val imageUIInfo = ImageContent()
                            imageUIInfo.localPath = image.localPath
                            selectImageInfoList.add(imageUIInfo)
                        }
                    }
                    if (!selectImageInfoList.isEmpty()) {
                        val selectImageInfo = selectImageInfoList[0]
                        loadImage(selectImageInfo.localPath)
                        currentImageContent = null
                    }
                }

                REQUEST_CODE_TAKE_PHOTO -> {
                    cameraProcess.onActivityResult(requestCode, resultCode, data)
                    currentImageContent = null
                }
            }
        }
    }

    /**
     * The two request codes keep album and camera results apart in onActivityResult.
     */
    companion object {

        const val REQUEST_CODE_SELECT_PIC = 10

        const val REQUEST_CODE_TAKE_PHOTO = 11

        /**
         * Null args leave arguments unset, so onCreate falls back to the default config.
         */
        fun newInstance(args: Bundle?): AudioPicFragment {
            val fragment = AudioPicFragment()
            args?.let { fragment.arguments = it }
            return fragment
        }
    }

    /**
     * One value for each toolbar radio button. Voice is also the fallback for any unknown id.
     */
    enum class ToolType {
        Voice,
        TagRight,
        TagWrong,
        TagRightWrong,
    }
}
