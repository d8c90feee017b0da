/*
 * Builds preset configuration objects for a live push stream with the Qiniu Pili streaming
 * library: a watermark, the publish profile, bitrate and frame presets per AVType, and camera and
 * microphone settings. The factories keep no state and return a new object on each call, so they
 * can be called in any order. createAVProfileByAVType maps a quality tier to one of four presets,
 * and each preset calls createAVProfile with some defaults overridden. The camera setting picks
 * its preview ratio from the screen size at the time of the call.
 */
package ucux.live.share.base

import android.content.Context
import android.hardware.Camera
import android.util.Log

import com.qiniu.pili.droid.streaming.CameraStreamingSetting
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting
import com.qiniu.pili.droid.streaming.StreamingProfile
import com.qiniu.pili.droid.streaming.WatermarkSetting

import java.net.URISyntaxException

import kotlin.math.max
import kotlin.math.min

import ucux.core.app.getScreenWidth
import ucux.core.app.getScreenHeight
import ucux.live.R
import ucux.share.base.setAVType

internal object PlayerHelper {

    /**
     * Puts the small app watermark drawable in the top-right corner with alpha 180.
     */
    fun createDefaultWatermarkSetting(context: Context): WatermarkSetting {
        val waterMark = WatermarkSetting(context)
        waterMark.setLocation(WatermarkSetting.WATERMARK_LOCATION.NORTH_EAST)
                .setResourceId(R.drawable.area_live_water_mark)
                .setSize(WatermarkSetting.WATERMARK_SIZE.SMALL)
                .setInJustDecodeBoundsEnabled(false)
                .apply { setAlpha(180) }
        return waterMark
    }

    @Throws(URISyntaxException::class)
    fun createDefaultStreamingProfile(url:String?=null, avType: BaseLivePushView.AVType = BaseLivePushView.AVType.HD): StreamingProfile {
        // The publish URL is set only when url is non-empty, so a null or empty url leaves the
        // profile without one; a malformed url reaches the caller as the declared
        // URISyntaxException.
        return StreamingProfile().apply {
            if(!url.isNullOrEmpty())
                setPublishUrl(url)
            setAVType(avType)
                    .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                    .setStreamStatusConfig(StreamingProfile.StreamStatusConfig(5))
                    .setSendingBufferProfile(StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000))
        }
    }

    fun createAVProfileByAVType(avType: BaseLivePushView.AVType): StreamingProfile.AVProfile {
        // The when has no else branch, so adding an AVType value stops compilation until that
        // value gets a preset here.
        return when (avType) {
            BaseLivePushView.AVType.SD -> createSDAVProfile()
            BaseLivePushView.AVType.HD -> createHDAVProfile()
            BaseLivePushView.AVType.HD_PLUS -> createHDPlusAVProfile()
            BaseLivePushView.AVType.FHD -> createFHDAVProfile()
        }
    }

    /*====================================AV设置=============================*/

    /**
     * 标清的流媒体音视频设置
     */
    fun createSDAVProfile(): StreamingProfile.AVProfile {
        return createAVProfile(vkbps = 500)
    }

    /**
     * 高清的流媒体音视频设置
     */
    fun createHDAVProfile(): StreamingProfile.AVProfile {
        return createAVProfile()
    }

    /**
     * 超清的流媒体音视频设置
     */
    fun createHDPlusAVProfile(): StreamingProfile.AVProfile {
        return createAVProfile(vkbps = 1200, akbps = 128)
    }

    /**
     * 全高清的流媒体音视频设置
     */
    fun createFHDAVProfile(): StreamingProfile.AVProfile {
        // This is the only preset that raises the frame rate to 30 and uses the HIGH H.264
        // profile; the others stay at 25 fps with MAIN.
        return createAVProfile(vkbps = 2000, akbps = 128, fps = 30, h264 = StreamingProfile.H264Profile.HIGH)
    }

    /**
     * @param vkbps 视频码率 kbps单位
     * @param akbps 音频码率 kbps单位
     * @param fps 视频帧率
     * @param aHz 音频采样率
     * @param maxKeyFrame 最大关键帧
     */
    private fun createAVProfile(vkbps: Int = 800,
                                akbps: Int = 64,
                                fps: Int = 25,
                                aHz: Int = 44100,
                                maxKeyFrame: Int = 48,
                                h264: StreamingProfile.H264Profile = StreamingProfile.H264Profile.MAIN): StreamingProfile.AVProfile {
        // Rates are given in kbps and multiplied by 1024, so the default 800 video becomes 819200
        // and the default 64 audio becomes 65536.
        val audioProfile = StreamingProfile.AudioProfile(aHz, akbps * 1024)
        val videoProfile = StreamingProfile.VideoProfile(fps, vkbps * 1024, maxKeyFrame, h264)
        return StreamingProfile.AVProfile(videoProfile, audioProfile)
    }

    /*====================================Camera设置=============================*/
    //创建摄像头配置
    fun createDefaultCameraStreamingSetting(cameraId: CameraStreamingSetting.CAMERA_FACING_ID): CameraStreamingSetting {
        val result = CameraStreamingSetting()

        //more setting ++
        result.setRecordingHint(false)
                .setCameraFacingId(cameraId)/**设置视频源（后置或者前置）*/
                .setBuiltInFaceBeautyEnabled(true)
                .setResetTouchFocusDelayInMs(3000)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.SMALL)

        //check screen ratio
        val screenWidth = getScreenWidth()
        val screenHeight = getScreenHeight()
        // The shorter side is taken as width and the longer as height, so the ratio check gives
        // the same result in portrait and landscape.
        val width = min(screenWidth,screenHeight)
        val height = max(screenWidth,screenHeight)
        Log.d("PlayerHelper","width=$width height=$height")

        // The cross-multiplication is exact integer math: 1536x2048 gives 6144 == 6144 and picks
        // 4:3, while 1080x1920 gives 4320 vs 5760 and falls back to 16:9, as does any size that is
        // only close to 4:3.
        if ( width * 4 == height * 3) {
            Log.d("PlayerHelper", "4:3比列尺寸设备");
            result.setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_4_3);
        } else {
            result.setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
        }
        //more setting --

        result.setContinuousFocusModeEnabled(true)
        result.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)//持续对焦
        result.setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE)//滤镜

        // This runs after the earlier setter chain, so the face beauty enabled above ends up false
        // on the returned setting, and the filter is set to none a second time.
        result.setBuiltInFaceBeautyEnabled(false)/**设置使用内置的面部美化*/
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE)/**设置默认使用的滤镜*/

        return result
    }

    //创建音频设置
    fun createDefaultMicrophoneStreamingSetting(): MicrophoneStreamingSetting {
        // Only Bluetooth SCO is changed, and it is turned off.
        return MicrophoneStreamingSetting()
                .apply { setBluetoothSCOEnabled(false) }
    }
}
