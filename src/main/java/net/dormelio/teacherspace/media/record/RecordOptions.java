package net.dormelio.teacherspace.media.record;

/**
 * 录屏参数：视频大小、码率、帧率
 */
public class RecordOptions {
    // 视频宽高（像素），0 表示按屏幕大小
    int width;
    int height;
    // 视频码率（bit/s）
    int bitRate;
    // 帧率
    int frameRate;

    /**
     * 屏幕大小，4 Mbit/s，30 帧
     */
    public RecordOptions() {
        width = 0;
        height = 0;
        bitRate = 4 * 1024 * 1024;
        frameRate = 30;
    }
}
