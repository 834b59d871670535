/*
 * Static helpers that format a double as two-decimal text or round it to the nearest int.
 */
package net.dormelio.teacherspace.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/*
 * 类型转换的工具类
 */
public class DoubleUtils {
	// double 四舍五入保留两位
	public static String doubletwo(double oldscore) {
		DecimalFormat df = new DecimalFormat("#0.00");
		return df.format(oldscore);
	}

	// double 四舍五入保留两位
	public static String doubletodouble(double oldscore) {
		// Rounds half-up before formatting, so 0.125 becomes 0.13, whereas the default
		// DecimalFormat rounding in doubletwo gives 0.12.
		double total = BigDecimal.valueOf(oldscore).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		DecimalFormat df = new DecimalFormat("0.00");
		return "" + df.format(total);
	}

	// double 转int
	public static int doubletoint(double oldscore) {
		int newscore = (int) Math.round(oldscore);
		return newscore;
	}
}
