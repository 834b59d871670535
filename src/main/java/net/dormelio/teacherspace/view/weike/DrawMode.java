package net.dormelio.teacherspace.view.weike;

/**
 * 录制页画板的工具
 */
public enum DrawMode {
    /**
     * 涂鸦：画笔
     */
    TY,
    /**
     * 橡皮擦：擦掉画过的笔画
     */
    XP
}
