package net.dormelio.teacherspace.bean.notice;

import java.util.List;

/**
 * 通知详情：通知列表、总条数和未读条数
 */
public class Notice_Info {

    /**
     * totalCount and unReadCount are kept as the server sent them; they are not recomputed from
     * the list.
     */
    private List<Notice_exam_info> notice_exam_infoList;
    private int totalCount;//总条数
    private int unReadCount;//未读条数

    public Notice_Info(List<Notice_exam_info> notice_exam_infoList, int totalCount, int unReadCount) {
        this.notice_exam_infoList = notice_exam_infoList;
        this.totalCount = totalCount;
        this.unReadCount = unReadCount;
    }

    public List<Notice_exam_info> getNotice_exam_infoList() {
        return notice_exam_infoList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    /**
     * Only the unread count can change after construction; it is not derived from the items'
     * isReaded flags, so whoever marks a notice read must adjust it.
     */
    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
