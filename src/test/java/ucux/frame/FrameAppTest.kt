/*
 * Checks that the Robolectric application is FrameApp and that starting it leaves DBManager
 * connected to a database that can run a trivial query.
 */
package ucux.frame

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ucux.mgr.db.DBManager

@RunWith(RobolectricTestRunner::class)
class FrameAppTest {

    @Test
    fun appStartOpensDatabase() {
        assertTrue(RuntimeEnvironment.getApplication() is FrameApp)
        assertTrue(DBManager.instance().isConnecting)
        DBManager.instance().daoSession.database.rawQuery("SELECT 1", null).use { assertTrue(it.moveToFirst()) }
    }
}
