package ucux.app.entity

import java.io.Serializable

/** What the receiver picker does with the picked entries. */
enum class ContactSceneActionType {
    /** Hands them back to the screen that started the picker. */
    Return
}

/** Which entries the receiver picker lists. */
enum class ContactSceneDataType {
    /** The sub-groups (classes, departments) of the school or company pGID. */
    SendInfoInnerOrgan,
    /** The social group pGID itself. */
    SendInfoInnerGroup,
    /** For a homework: the sub-groups of the school pGID. */
    SendHomeWorkInnerOrganSubGroup,
    /** For a notice: the sub-groups of the school or company pGID. */
    SendInfoInnerOrganSubGroup
}

/** How the receiver picker is started. */
class ContactScene : Serializable {
    var actionType = ContactSceneActionType.Return
    /** Start with nothing picked. */
    var isClearSelected = false
    /** Start with what SelectManager holds picked. */
    var isCloneSelected = false
    var isMultiSelection = false
    var sceneType = ContactSceneDataType.SendInfoInnerOrgan
    /** The group whose entries are listed. */
    var pGID = 0L
}
