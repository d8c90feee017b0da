package ucux.live.share.base

import android.hardware.Camera

import com.qiniu.pili.droid.streaming.CameraStreamingSetting

import ucux.mgr.cache.PBCache

/** The live push settings kept on the device. */
object Configs {

    private fun avTypeKey(uid: Long) = "live_av_type_$uid"

    /** The quality this user chose last; HD when none was chosen. */
    fun getUserLiveAVType(uid: Long): BaseLivePushView.AVType {
        val name = PBCache.getString(avTypeKey(uid))
        return BaseLivePushView.AVType.values().firstOrNull { it.name == name } ?: BaseLivePushView.AVType.HD
    }

    fun saveUserAVType(uid: Long, type: BaseLivePushView.AVType) {
        PBCache.putString(avTypeKey(uid), type.name)
    }

    /** The front camera when the device has one (the speaker faces it), else the back one. */
    fun chooseDefaultCameraFacingId(): CameraStreamingSetting.CAMERA_FACING_ID {
        val info = Camera.CameraInfo()
        for (i in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(i, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
            }
        }
        return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK
    }
}
