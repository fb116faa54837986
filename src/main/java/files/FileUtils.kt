package files

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object FileUtils {
    /**
     * The file path MediaStore keeps for [uri] (its _data column), or null when it has none.
     */
    fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        if (uri == null) return null
        val column = MediaStore.MediaColumns.DATA
        context.contentResolver.query(uri, arrayOf(column), selection, selectionArgs, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column))
            }
        }
        return null
    }
}
