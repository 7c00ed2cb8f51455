/*
 * Text holds a literal CharSequence or a string resource id, with -1 meaning no id. get resolves
 * it against a Context, preferring the resource when both are set and throwing
 * IllegalArgumentException when neither is. As a Parcelable, it writes text through TextUtils and
 * then id, and Creator reads them back in that order.
 */
package com.valtetor.v2code.utils.ktx

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.valtetor.printer.R

data class Text @JvmOverloads constructor(private val text: CharSequence? = null, private val id: Int = -1) : Parcelable{

    companion object{

        @JvmField
        val CREATOR = Creator()

        val ok = Text(id = android.R.string.ok)

        val cancel = Text(id = android.R.string.cancel)

        val retry = Text(id = R.string.action_retry)

        val success = Text("Success", R.string.success)

        val remind = Text("Remind", R.string.title_remind)

        val empty = "".toText()
    }

    fun get(context: Context): CharSequence {
        return when {
            id != -1 -> context.getText(id)
            text != null -> text
            else -> throw IllegalArgumentException("text和id, 一定要设置一个")
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        TextUtils.writeToParcel(text, dest, 0)
        dest.writeInt(id)
    }

    class Creator : Parcelable.Creator<Text> {

        override fun createFromParcel(source: Parcel): Text {
            return Text(
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<Text?> {
            return arrayOfNulls(size)
        }

    }

}
