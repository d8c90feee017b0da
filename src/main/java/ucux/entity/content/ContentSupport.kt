/*
 * Builds content objects and converts them into the list form used for display and editing. Image
 * contents come from a Uri or a file, grid contents wrap image lists, and list contents hold each
 * child as its toJson string. newListContentForEdit chooses by runtime type: a list passes through
 * unchanged, info and comment contents are split into separate parts by the two private helpers,
 * and any other content becomes a one-element list.
 */
package ucux.entity.content

import android.content.Context
import android.net.Uri

import com.halo.integration.converter.toJson

import halo.common.android.util.getReallyPath

import java.io.File

object ContentSupport {
    /**
     * Keeps only voices whose voiceType is 0 and drops null voice entries; for types [0, 1, 0]
     * with the last voice null, one VoiceContent results.
     */
    fun fetchVoiceContents(content: ImgVoiceContent): List<VoiceContent> {
        return content.voices.filter { it.voiceType == 0 }.map {
            it.voice
        }.filterNotNull()
    }

    @JvmStatic
    fun newImageContent(ctx: Context, imageUri: Uri): ImageContent {
        var imgCnt = ImageContent();
        // localPath holds the resolved file path, while schemaPath keeps the Uri string as given.
        imgCnt.localPath = imageUri.getReallyPath(ctx);
        imgCnt.schemaPath = imageUri.toString();
        return imgCnt;
    }

    @JvmStatic
    fun newImageContent(file: File): ImageContent {
        var imgCnt = ImageContent();
        imgCnt.localPath = file.absolutePath;
        imgCnt.schemaPath = imgCnt.localPath;
        return imgCnt;
    }


    fun newGridImageContent(images: List<ImageContent>): GridImageContent {
        var content = GridImageContent();
        content.Images = images;
        return content;
    }

    fun newListContent(children: List<BaseContent>): ListContent {
        var content = ListContent();
        // An empty children list yields an empty Cont.
        content.Cont = children.map {
            it.toJson()
        };
        return content;
    }

    fun newListContent(content: BaseContent): ListContent {
        // An existing ListContent is returned as is rather than nested inside another list.
        if (content is ListContent) {
            return content
        }
        return newListContent(listOf(content))
    }

    fun newListContentForEdit(content: BaseContent): ListContent {
        val listContent: ListContent;
        if (content is ListContent) {
            listContent = content;
        } else {
            listContent = ListContent();
            if (content is InfoContent) {
                listContent.Cont = transformInfoContentToJsonList(content);
            }else if (content is InfoCmtContent) {
                listContent.Cont = transformInfoCmtContentToJsonList(content);
            } else {
                listContent.Cont = arrayListOf<String>().also { it.add(content.toJson()) };
            }
        }
        return listContent;
    }

    /**
     * Parts are added in a fixed order: text, one grid for all images, each attachment string,
     * then the forwarded JSON; null or empty parts are skipped, so an empty info gives an empty
     * list.
     */
    private fun transformInfoContentToJsonList(content: InfoContent) :ArrayList<String>{
        val jsonList = arrayListOf<String>();
        content.desc?.let {
            if (it.isNotEmpty()) {
                val textCnt = TextContent();
                textCnt.desc = content.desc;
                jsonList.add(textCnt.toJson());
            }
        }
        content.imageList?.let {
            if (!it.isNullOrEmpty()) {
                jsonList.add(newGridImageContent(it).toJson());
            }
        }
        content.attachList?.let {
            if (!it.isNullOrEmpty()) {
                jsonList.addAll(it);
            }
        }
        content.forwordContentJson?.let {
            if (!it.isNullOrEmpty()) {
                jsonList.add(it);
            }
        }
        return jsonList;
    }

    private  fun transformInfoCmtContentToJsonList(content: InfoCmtContent) :ArrayList<String>{
        val jsonList = arrayListOf<String>();
        if (content.desc?.isNotEmpty() == true) {
            val textCnt = TextContent();
            textCnt.desc = content.desc;
            jsonList.add(textCnt.toJson());
        }
        if (!content.imageList.isNullOrEmpty()) {
            // The !! holds because the check above rules out null.
            jsonList.add(newGridImageContent(content.imageList!!).toJson());
        }
        return jsonList;
    }
}
