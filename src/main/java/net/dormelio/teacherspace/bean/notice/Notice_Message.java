/*
 * Wraps one notice response, a result code, its description and the notice details, all fixed at
 * construction and read-only; the constructor accepts null details unchecked.
 */
package net.dormelio.teacherspace.bean.notice;

/**
 * 通知接口返回的结果：返回码、说明和通知详情
 */
public class Notice_Message {

    private Notice_Info notice_info;
    private int resultCode;//0 为成功
    private String resultDesc;

    public Notice_Message(Notice_Info notice_info, int resultCode, String resultDesc) {
        this.notice_info = notice_info;
        this.resultCode = resultCode;
        this.resultDesc = resultDesc;
    }

    public Notice_Info getNotice_info() {
        return notice_info;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }
}
