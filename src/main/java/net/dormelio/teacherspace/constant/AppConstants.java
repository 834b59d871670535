package net.dormelio.teacherspace.constant;

/**
 * 应用内使用的常量
 */
public class AppConstants {

    /**
     * 拍照图片保存目录（相对于外部存储根目录）
     */
    public static final String PIC_DIR = "TeacherSpace/pictures";
}
