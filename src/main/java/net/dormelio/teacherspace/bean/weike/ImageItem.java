/*
 * Two public fields, read and written directly with no accessors.
 */
package net.dormelio.teacherspace.bean.weike;

/**
 * 选图页的一张图片：文件路径和是否选中
 */
public class ImageItem {
    public String path;//图片路径
    public boolean selected;//是否选中
}
