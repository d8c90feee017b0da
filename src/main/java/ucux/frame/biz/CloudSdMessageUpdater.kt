/*
 * A mapping function that merges local fields, adds one unread, sets the description and current
 * date, then saves the session.
 */
package ucux.frame.biz

import java.util.Date

import rx.functions.Func1

import ucux.entity.session.sd.AppSD

/**
 * 更新云应用列表最新消息
 */
class CloudSdMessageUpdater(private val desc: String):Func1<AppSD?,AppSD?>{

    override fun call(sd: AppSD?): AppSD? {
        AppSdBiz.mergeLocalAppSdField(sd, 1)
        sd?.desc = desc
        sd?.date = Date()
        AppSdBiz.insertOrReplace(sd)
        return sd
    }

}
