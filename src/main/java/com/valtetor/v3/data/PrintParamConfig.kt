package com.valtetor.v3.data

/**
 * 注意每个field不能取负数
 */
data class PrintParamConfig(
    /**
     *     1---高速，灰度16级 拖尾
     *
     *     2---高速，灰度16级 不拖尾
     *
     *     3---低速，灰度16级 拖尾
     *
     *     4---低速，灰度16级 不拖尾
     *
     *     5---黑白二值
     *
     *     6---黑白二值 透传
     */
    val gray: Int = 1,

    /**
     *     0--K，1--C，2--Y，3--M
     */
    val inkColor: Int = 0,

    /**
     *     0---绿油材料 （普通打印）
     *
     *     1---银粉材料 （标签打印）
     */
    val surfaceMaterial: Int = 0,

    /**
     *     0--打印数据位图不翻转
     *
     *     1--打印数据位图上下翻转
     *
     *     2--打印数据位图左右翻转
     */
    val printDirection: Int = 0,

    /**
     * 验收测试
     * 部分，预设
     * prtPlusWidth 打印加宽加长
     */
    val prtPlusWidth4Test: Int = 15,
    /**
     * 验收测试
     * 所有，预设
     * prtGrayScale 打印灰度
     */
    val prtGrayScale4Test: Int = 2,
    /**
     * 验收测试
     * 所有，预设
     * prtRorL 打印水平位移
     */
    val prtRorL4Test: Int = 1,
) {
    companion object {
        /**
         * Same as the no-arg constructor: gray 1, inkColor 0, surfaceMaterial 0, printDirection 0,
         * test values 15, 2, 1. All fields must stay non-negative.
         */
        val DEFAULT = PrintParamConfig()
    }
}
