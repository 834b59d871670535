/*
 * Maps a numeric subject id to the drawable resource id of its icon.
 */
package net.dormelio.teacherspace.utils;

import net.dormelio.teacherspace.R;

public class SubjectIconUtil {

	public static int getIconById(int subjectid) {
		/**
		 * 根据科目编号显示对应的图标
		 */
		int ic_tv;
		// Ids 0, 201 to 215, 221 and 222 each have a branch; 203 and 212 share R.mipmap.yingyu,
		// and every other id, including 216 to 220 and negatives, falls through to R.mipmap.moren.
		if (subjectid == 0) {
			ic_tv = R.mipmap.quanke;
		} else if (subjectid == 201) {
			ic_tv = R.mipmap.yuwen;
		} else if (subjectid == 202) {
			ic_tv = R.mipmap.shuxue;
		} else if (subjectid == 203) {
			ic_tv = R.mipmap.yingyu;
		} else if (subjectid == 204) {
			ic_tv = R.mipmap.wuli;
		} else if (subjectid == 205) {
			ic_tv = R.mipmap.huaxue;
		} else if (subjectid == 206) {
			ic_tv = R.mipmap.shengwu;
		} else if (subjectid == 207) {
			ic_tv = R.mipmap.zhengzhi;
		} else if (subjectid == 208) {
			ic_tv = R.mipmap.lishi;
		} else if (subjectid == 209) {
			ic_tv = R.mipmap.dili;
		} else if (subjectid == 210) {
			ic_tv = R.mipmap.wenzong;
		} else if (subjectid == 211) {
			ic_tv = R.mipmap.lizong;
		} else if (subjectid == 212) {
			ic_tv = R.mipmap.yingyu;
		} else if (subjectid == 213) {
			ic_tv = R.mipmap.xinxi;
		} else if (subjectid == 214) {
			ic_tv = R.mipmap.meishu;
		} else if (subjectid == 215) {
			ic_tv = R.mipmap.tiyu;
		}else if (subjectid == 221) {
			ic_tv = R.mipmap.sixiangpinde;
		}else if (subjectid == 222) {
			ic_tv = R.mipmap.kexue;
		} else {
			ic_tv = R.mipmap.moren;
		}
		return ic_tv;
	}
}
