/*
 * Two static helpers: a test for a null or empty string, and a builder that styles every number in
 * a notice text with a fixed color and 1.2 times the size.
 */
package net.dormelio.teacherspace.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 通知内容中的数字（分数、人数、名次等）
     */
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 通知内容的富文本：其中的数字用主题蓝色并放大显示
     */
    public static SpannableStringBuilder getSpannableStringBuilder(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = NUMBER.matcher(text);
        // Each match gets new span objects, because setting the same span instance again would
        // move it instead of adding a second one. For "第 3 名，95.5 分" the spans cover "3" and
        // "95.5"; in "12." only "12" is styled, because the decimal part needs a digit after the
        // point.
        while (matcher.find()) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3abec0")), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(1.2f), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
