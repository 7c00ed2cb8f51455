/*
 * Builds the page in onCreateView with the view DSL: a checkbox, an input field and the output
 * view, tied together by one render lambda that both the text watcher and the checkbox call, so
 * the output is drawn again from the current text on each edit or toggle.
 */
package com.valtetor.v3.ui.debug

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.valtetor.v2code.utils.dsl.view
import com.valtetor.v2code.utils.dsl.viewDsl
import com.valtetor.v2code.view.mirrorview.MultilineTextView
import com.valtetor.v3.widget.style.VerticalTextSpan

/**
 * Debug page for the editor's text element: what is typed is shown in a MultilineTextView, where
 * only explicit line breaks start a new line; "Vertical" lays non-ASCII characters out upright
 * (VerticalTextSpan), as a vertical text element does.
 */
class MultilineTextTest : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        viewDsl {
            rootLinear(inflater.context) {
                // This is lateinit because render refers to output before the view is created
                // below; render must not run until output is assigned.
                lateinit var output: MultilineTextView
                // Each call sets the whole text again as EDITABLE, so that editableText exists for
                // VerticalTextSpan.process to add its spans to.
                val render = { text: CharSequence, vertical: Boolean ->
                    output.setText(text, TextView.BufferType.EDITABLE)
                    if (vertical) VerticalTextSpan.process(output.editableText)
                }
                val vertical = checkBox("Vertical")
                val input = editText("多行文本 Multiline\nSecond line, long enough that it would wrap in a normal TextView\n第三行") {
                    minLines = 3
                }
                output = view(MultilineTextView(context)) {
                    textSize = 24f
                }
                input.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable) = render(s, vertical.isChecked)
                })
                // Here this is the checkbox's new checked state, passed on to render.
                vertical.onChecked { render(input.text, this) }
                // Draws the sample text once at start, because the watcher fires only on later
                // edits.
                render(input.text, false)
            }
        }
}
