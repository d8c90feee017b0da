/*
 * Adapts a Groups entity to LiteHeaderInfo by forwarding its default image resource, head image,
 * name and description. The header arrow is always shown.
 */
package ucux.app.info.header

import ucux.entity.relation.contact.Groups
import ucux.impl.view.LiteHeaderInfo

class GroupLiteHeaderInfo internal constructor(private val groups: Groups) : LiteHeaderInfo {

    override fun getLiteHeaderInfoDefImageRes(): Int {
        return groups.defResId
    }

    override fun getLiteHeaderInfoImage(): String? {
        return groups.head
    }

    override fun getLiteHeaderInfoTitle(): String? {
        return groups.name
    }

    override fun getLiteHeaderInfoDesc(): String? {
        return groups.desc
    }

    override fun isShowLiteHeaderInfoArrow(): Boolean {
        return true
    }
}
