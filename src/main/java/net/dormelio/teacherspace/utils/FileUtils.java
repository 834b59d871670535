/*
 * Reads and writes whole UTF-8 text files by name in the app's external files directory, and logs
 * I/O failures instead of throwing them. read2Sd returns the empty string both for a missing file
 * and for a read error, so callers cannot tell the two apart. write2Sd replaces any earlier
 * content.
 */
package net.dormelio.teacherspace.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用在外部存储上的文件目录（getExternalFilesDir）中的文本缓存文件读写。
 * 不用外部存储根目录：targetSdk 29 起应用不能在那里建文件，缓存会写不进去
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * 读取文件的全部文本；文件不存在或读取失败时返回 ""
     */
    public static String read2Sd(String fileName) {
        // If getExternalFilesDir returns null, new File(null, name) treats the name as a relative
        // path.
        File file = new File(UIUtils.getContext().getExternalFilesDir(null), fileName);
        if (!file.exists()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // Raw bytes are collected first and decoded once, so a multi-byte UTF-8 character
            // split across two 4096-byte reads stays whole.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "读取文件失败：" + file, e);
            return "";
        } finally {
            // Runs after success and after failure, closing the stream whenever it was opened.
            close(in);
        }
    }

    /**
     * 用 text 覆盖写入文件
     */
    public static void write2Sd(String text, String fileName) {
        File file = new File(UIUtils.getContext().getExternalFilesDir(null), fileName);
        OutputStream out = null;
        try {
            // Without append mode, FileOutputStream truncates an existing file before writing.
            out = new FileOutputStream(file);
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e(TAG, "写入文件失败：" + file, e);
        } finally {
            close(out);
        }
    }

    /**
     * Accepts null so the finally blocks can call it even when opening failed.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e(TAG, "关闭文件失败", e);
            }
        }
    }
}
