package ucux.mgr.db

import android.content.Context
import ucux.entity.dao.DaoMaster
import ucux.entity.dao.DaoSession

/**
 * Holds the app's database session once the app has opened it.
 */
class DBManager private constructor() {

    lateinit var daoSession: DaoSession
        private set

    /** True once the database is open. */
    var isConnecting = false
        private set

    fun open(ctx: Context) {
        val db = DaoMaster.DevOpenHelper(ctx, "ucux.db").writableDb
        daoSession = DaoMaster(db).newSession()
        isConnecting = true
    }

    companion object {
        private val sInstance = DBManager()

        @JvmStatic
        fun instance() = sInstance
    }
}
