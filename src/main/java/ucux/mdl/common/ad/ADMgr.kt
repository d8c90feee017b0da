/*
 * Gives one shared access point to ad storage, fixed to ADDaoImpl.
 */
package ucux.mdl.common.ad

import ucux.mdl.common.dao.ADDao
import ucux.mdl.common.dao.ADDaoImpl

object ADMgr {

    val dao: ADDao = ADDaoImpl
}
