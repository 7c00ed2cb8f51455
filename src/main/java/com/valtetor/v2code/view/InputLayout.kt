/*
 * A FrameLayout wrapping a text field between a start and an end icon, inflated from a layout into
 * three child views. Any TextView added to it, from XML or code, is moved into inputFrame and
 * stored in text, whose setter configures an EditText by mode. Password mode makes the end icon
 * toggle between the original password input type and its plain variant; clear mode shows the end
 * icon only while there is text and empties the field on click. Mode is read from attributes
 * during construction, before XML children are added, so it is in effect when setup runs.
 */
package com.valtetor.v2code.view

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.valtetor.printer.R
import com.valtetor.v2code.utils.ktx.ContextOwner
import android.content.Context

class InputLayout @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null
): FrameLayout(ctx,attrs), ContextOwner {
    companion object {
        const val MODE_NONE = 0
        const val MODE_PASSWORD = 1
        const val MODE_CLEAR = 2
        /**
         * Password mode requires the EditText's variation bits to equal one of these values.
         */
        private val INPUT_TYPE_PASSWORD_VARIATIONS = intArrayOf(
            InputType.TYPE_NUMBER_VARIATION_PASSWORD,
            InputType.TYPE_TEXT_VARIATION_PASSWORD,
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
            InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
        )
    }

    /**
     * Assigned by addView, so each TextView child triggers setup when added.
     */
    private var text: TextView? = null
        set(value) {
        field = value
        if(value is EditText) {
            setupEditText(value)
        }
    }

    /**
     * Initialized during construction, before the init block below, so the icons and inputFrame
     * exist when attributes are applied.
     */
    private val binding = object {
        val startIcon: ImageView
        val endIcon: AppCompatImageView
        val inputFrame: FrameLayout

        init {
            LayoutInflater.from(context).inflate(R.layout.widget_input_layout, this@InputLayout, true)
            startIcon = findViewById<ImageView>(R.id.startIcon)!!
            endIcon = findViewById<AppCompatImageView>(R.id.endIcon)!!
            inputFrame = findViewById<FrameLayout>(R.id.inputFrame)!!
        }
    }

    private var mode = MODE_NONE

    init {
        context.obtainStyledAttributes(attrs,R.styleable.InputLayout).apply {
            // The widget's own attribute wins; the android drawableStart/drawableEnd attribute is
            // used only if it yields null.
            binding.startIcon.setImageDrawable(
                getDrawableBackwardOrNull(R.styleable.InputLayout_startIconSrc) ?: getDrawableBackwardOrNull(R.styleable.InputLayout_android_drawableStart)
            )
            binding.endIcon.setImageDrawable(
                getDrawableBackwardOrNull(R.styleable.InputLayout_endIconSrc) ?: getDrawableBackwardOrNull(R.styleable.InputLayout_android_drawableEnd)
            )
            getColorStateList(R.styleable.InputLayout_startIconTint)?.run {
                binding.startIcon.imageTintList = this
            }
            getColorStateList(R.styleable.InputLayout_endIconTint)?.run {
                binding.endIcon.imageTintList = this
            }
            // A non-zero dimension pads inputFrame on both sides. 0 leaves its padding
            // unchanged.
            getDimensionPixelSize(R.styleable.InputLayout_android_drawablePadding,0).run {
                if(this != 0) { binding.inputFrame.setPadding(this,0,this,0) }
            }
            // Absent attribute keeps MODE_NONE; any value other than the two handled modes leaves
            // the EditText unchanged.
            mode = getInt(R.styleable.InputLayout_mode,mode)
            recycle()
        }
    }

    private fun setupEditText(editText: EditText) {
        when(mode) {
            MODE_PASSWORD -> {
                // Example: TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD is 0x81, whose
                // variation 0x80 passes the check.
                val variation = editText.inputType and InputType.TYPE_MASK_VARIATION
                if(INPUT_TYPE_PASSWORD_VARIATIONS.contains(variation)) {
                    // Clears only the variation bits, so 0x81 becomes 0x01, plain text with the
                    // same class and flags.
                    val textType = variation.inv() and editText.inputType
                    // Captured once so every toggle back restores exactly the original password
                    // type.
                    val passwordType = editText.inputType
                    setEndIconClickListener {
                        // The activated state flips on each click; activated shows the plain type.
                        binding.endIcon.isActivated = !binding.endIcon.isActivated
                        editText.inputType = if (binding.endIcon.isActivated) textType else passwordType
                    }
                    if (binding.endIcon.drawable == null) {
                        binding.endIcon.setImageResource(R.drawable.ico_eye_selector)
                    }
                } else {
                    // Thrown as the child is added, so a bad inputType fails at inflation time.
                    throw AssertionError("inputType需要包含某种password变种(${INPUT_TYPE_PASSWORD_VARIATIONS.contentToString()})")
                }
            }
            MODE_CLEAR -> {
                // Multi-line is stripped so the field stays single-line beside the clear icon.
                editText.inputType = editText.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE.inv()
                val watcher = object: TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        binding.endIcon.visibility = if(!s.isNullOrEmpty()) View.VISIBLE else View.GONE
                    }

                    override fun afterTextChanged(s: Editable?) { }
                }
                // Run once by hand so prefilled text shows the icon and empty text hides it before
                // any edit.
                watcher.onTextChanged(editText.text,0,0,0)
                editText.addTextChangedListener(watcher)
                setEndIconClickListener {
                    // Clearing fires the watcher, which hides the icon again.
                    editText.setText("")
                }
                if (binding.endIcon.drawable == null) {
                    binding.endIcon.setImageResource(R.drawable.baseline_clear_black_18)
                }
            }
        }
    }

    /**
     * EditText is a TextView, so every text field lands in inputFrame; a second one would replace
     * text and be set up again with its own listeners.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        if(child is TextView) {
            binding.inputFrame.addView(child,index,params)
            text = child
        } else {
            super.addView(child, index, params)
        }
    }

    fun setStartIconClickListener(listener: View.OnClickListener) {
        binding.startIcon.setOnClickListener(listener)
    }

    /**
     * The modes install their own listener through this, so a listener set later replaces the
     * toggle or clear behavior.
     */
    fun setEndIconClickListener(listener: View.OnClickListener) {
        binding.endIcon.setOnClickListener(listener)
    }
}
