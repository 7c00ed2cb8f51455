/*
 * Toolbar whose title is drawn by its own single-line text view, centered and ending in an
 * ellipsis instead of the standard title. Title, text appearance and colour calls are redirected
 * to that view. The first colour set is remembered so it can be applied again after the XML text
 * appearance in init.
 */
package cn.selrora.widget

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.TextViewCompat

import top.defaults.view.R

class CenterToolbar @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null,
                        defStyleAttr: Int = R.attr.toolbarStyle)
    : Toolbar(ctx, attrs, defStyleAttr) {

    private var title: CharSequence? = null

    private var _titleView: TextView? = null
    /**
     * Created on first access and cached, so calls that come before init still have a view to work
     * on.
     */
    private val titleView get() = _titleView ?: AppCompatTextView(context).apply {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
        _titleView = this
    }

    // first title color set, possibly during the super constructor
    private var titleTextColorWhenInit: ColorStateList? = null

    init {
        context.obtainStyledAttributes(attrs, intArrayOf(R.attr.titleTextAppearance),
            defStyleAttr, 0).apply {

            // A resource id of 0 means no titleTextAppearance was given, so the view keeps its
            // default style.
            getResourceId(0, 0).run {
                if (this != 0) {
                    TextViewCompat.setTextAppearance(titleView, this)
                    // Applied after the appearance, because the appearance can change the text
                    // colour and would otherwise replace an earlier one.
                    titleTextColorWhenInit?.let { titleView.setTextColor(it) }
                }
            }
            recycle()
        }

        // Added as a child with center gravity, which is what centers the title.
        addView(titleView, generateDefaultLayoutParams().apply {
            gravity = Gravity.CENTER
        })
    }

    /**
     * Kept in a local field and never passed to super, so the built-in Toolbar title is not shown.
     */
    override fun setTitle(title: CharSequence?) {
        titleView.text = title
        this.title = title
    }

    override fun getTitle(): CharSequence? {
        return title
    }

    override fun setTitleTextAppearance(context: Context, resId: Int) {
        titleView.setTextAppearance(context, resId)
    }

    override fun setTitleTextColor(color: ColorStateList) {
        // Only the first colour is stored; later calls still change the view but leave the stored
        // value as it is.
        titleTextColorWhenInit = titleTextColorWhenInit ?: color
        titleView.setTextColor(color)
    }

    override fun setTitleTextColor(color: Int) {
        // An int colour becomes a single-state list, so both overloads end in the same method.
        ColorStateList.valueOf(color).run {
            setTitleTextColor(this)
        }
    }
}
