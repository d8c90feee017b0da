package ucux.biz

import ucux.entity.relation.contact.Groups

/** Tells the kinds of group apart. */
object GroupsBeanBiz {

    /** A school or a company (a top-level organisation). */
    @JvmStatic
    fun isCompanyOrSchool(group: Groups): Boolean =
        group.gType == Groups.GTYPE_SCHOOL || group.gType == Groups.GTYPE_COMPANY

    /** A social group. */
    @JvmStatic
    fun isSocialGroups(group: Groups): Boolean = group.gType == Groups.GTYPE_SOCIAL
}
