/*
 * Helpers for building and describing View.MeasureSpec values without unpacking mode and size by
 * hand. copyWith and scale derive a new spec from an existing one. toString renders a spec for
 * logs. getChildMeasureSpec applies the ViewGroup rule that combines a parent spec, used padding
 * and a child layout dimension into the child's spec. All are stateless and exposed as Java
 * statics.
 */
package com.valtetor.v3.widget.layout

import android.view.View.MeasureSpec
import android.view.ViewGroup
import com.valtetor.v2code.utils.ktx.round4Px
import kotlin.jvm.JvmStatic

object Measures {
    /**
     * 创建一个未传入的参数均与源相同的MeasureSpec
     *
     * @param spec 原MeasureSpec
     * @param mode 新模式，默认与源相同
     * @param size 新尺寸，默认与源相同
     * @return 新的MeasureSpec
     */
    @JvmStatic
    @JvmOverloads
    fun copyWith(spec: Int, mode: Int = MeasureSpec.getMode(spec), size: Int = MeasureSpec.getSize(spec)) = MeasureSpec.makeMeasureSpec(size, mode)


    /**
     * 根据已有MeasureSpec与放缩比与模式，生成新的MeasureSpec
     *
     * 未传入模式时，模式保持不变
     *
     * @param spec 原MeasureSpec
     * @param factor 放缩比
     * @param mode 新的模式
     * @return 新的MeasureSpec
     */
    @JvmStatic
    @JvmOverloads
    fun scale(spec: Int, factor: Float, mode: Int = MeasureSpec.getMode(spec)) = MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(spec) * factor).round4Px(), mode)


    /**
     * 描述Measure规则
     */
    @JvmStatic
    fun toString(spec: Int) = buildString {
        append('{')
        append("size=")
        append(MeasureSpec.getSize(spec))
        append(", ")
        append("mode=")
        // Mode bits matching none of the three known modes make error() throw
        // IllegalStateException instead of returning text.
        append(when (MeasureSpec.getMode(spec)) {
            MeasureSpec.AT_MOST -> "AT_MOST"
            MeasureSpec.UNSPECIFIED -> "UNSPECIFIED"
            MeasureSpec.EXACTLY -> "EXACTLY"
            else -> error("无效的mode")
        })
        append('}')
    }


    /**
     * ViewGroup中，根据源MeasureSpec、已占用空间padding、子View的LayoutParam，计算出子View完整的MeasureSpec
     *
     * @param spec 源MeasureSpec
     * @param padding ViewGroup中已被占用的空间
     * @param childDimension 子View的LayoutParam
     * @param sUseZeroUnspecifiedMeasureSpec 根据Api版本与源代码控制的标识位，SDK中的传参与此保持一致即可
     * @return 生成完整的MeasureSpec
     */
    @JvmStatic
    fun getChildMeasureSpec(spec: Int, padding: Int, childDimension: Int, sUseZeroUnspecifiedMeasureSpec: Boolean): Int {
        val specMode = MeasureSpec.getMode(spec)
        val specSize = MeasureSpec.getSize(spec)
        // Padding larger than the parent size clamps to 0, so the child never gets a negative
        // size; for example, specSize 100 and padding 120 give 0.
        val size = Math.max(0, specSize - padding)
        // These defaults (size 0, UNSPECIFIED) remain when childDimension is a negative value
        // other than MATCH_PARENT or WRAP_CONTENT.
        var resultSize = 0
        var resultMode = MeasureSpec.UNSPECIFIED

        when (specMode) {
            MeasureSpec.EXACTLY -> {
                // A fixed child size wins in every parent mode and becomes EXACTLY, even beyond
                // the parent's space: parent EXACTLY 300, padding 20, child 500 gives EXACTLY 500.
                if (childDimension >= 0) {
                    resultSize = childDimension
                    resultMode = MeasureSpec.EXACTLY
                } else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // 保持一致
                    resultSize = size
                    resultMode = MeasureSpec.EXACTLY
                } else if (childDimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // 子View自行决定大小，但不能超过父View
                    resultSize = size
                    resultMode = MeasureSpec.AT_MOST
                }
            }
            // Under an AT_MOST parent, only a fixed size becomes EXACTLY; MATCH_PARENT and
            // WRAP_CONTENT both get the remaining space as an upper bound.
            MeasureSpec.AT_MOST -> {
                if (childDimension >= 0) {
                    // 子View指定了确切尺寸
                    resultSize = childDimension
                    resultMode = MeasureSpec.EXACTLY
                } else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // 按理来说，因为父AT_MOST了，子View MATCH_PARENT也应该只能最多依赖于父View绘制，所以也是AT_MOST
                    resultSize = size
                    resultMode = MeasureSpec.AT_MOST
                } else if (childDimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // 子View自行决定大小，但不能超过父View
                    resultSize = size
                    resultMode = MeasureSpec.AT_MOST
                }
            }
            // With no parent limit, MATCH_PARENT and WRAP_CONTENT both stay UNSPECIFIED; the flag
            // only picks whether the size hint is 0 or the parent's remaining space.
            MeasureSpec.UNSPECIFIED -> {
                if (childDimension >= 0) {
                    // 子View指定了确切尺寸
                    resultSize = childDimension
                    resultMode = MeasureSpec.EXACTLY
                } else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // 按标识位决定使用0还是父的尺寸
                    if (sUseZeroUnspecifiedMeasureSpec) {
                        resultSize = 0
                    } else {
                        // 使用父的尺寸
                        resultSize = size
                    }
                    resultMode = MeasureSpec.UNSPECIFIED
                } else if (childDimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // 按标识位决定使用0还是父的尺寸
                    if (sUseZeroUnspecifiedMeasureSpec) {
                        resultSize = 0
                    } else {
                        // 使用父的尺寸
                        resultSize = size
                    }
                    resultMode = MeasureSpec.UNSPECIFIED
                }
            }
        }
        return MeasureSpec.makeMeasureSpec(resultSize, resultMode)
    }
}
