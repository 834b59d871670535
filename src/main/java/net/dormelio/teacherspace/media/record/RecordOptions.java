/*
 * Holds video settings that ScreenRecorder reads directly.
 */
package net.dormelio.teacherspace.media.record;

/**
 * 录屏参数：码率、帧率（视频大小按屏幕大小）
 */
public class RecordOptions {
    // 视频码率（bit/s）
    int bitRate;
    // 帧率
    int frameRate;

    /**
     * 4 Mbit/s，30 帧
     */
    public RecordOptions() {
        // 4 * 1024 * 1024 = 4,194,304 bit/s.
        bitRate = 4 * 1024 * 1024;
        frameRate = 30;
    }
}
