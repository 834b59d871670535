/*
 * Listener through which finished network requests hand back one result object.
 */
package net.dormelio.teacherspace.utils;

/*
 * 网络请求数据完成后回调的接口
 */
public interface DataCallback {
	void sendData(Object obj);

}
