/*
 * Holds one exam notice: exam and single-subject ids, school, course, class, message id, text,
 * type, time and a read flag. Everything is set by the constructor and only isReaded has a setter,
 * so marking a notice read changes this instance in place while the rest stays fixed; meName has
 * no getter.
 */
package net.dormelio.teacherspace.bean.notice;

/**
 * 一条通知（msgType 1 阅卷通知，2 成绩查询）
 */
public class Notice_exam_info {

    private int meId;//考试id
    private String meName;//考试名称
    private int schoolId;
    private int seId;//单科考试id
    private int isReaded;//0 未读，1 已读
    private int courseId;//科目id
    private String courseName;
    private String classId;
    private String msgId;//通知id
    private String info;//通知内容
    private int msgType;//通知类型
    private String indbtime;//时间

    /**
     * The argument order is the one JsonUtils.jsonNoticeInfo passes.
     */
    public Notice_exam_info(int meId, String meName, int schoolId, int seId, int isReaded, int courseId,
                            String courseName, String classId, String msgId, String info, int msgType,
                            String indbtime) {
        // Five int parameters come in a row (meId, schoolId, seId, isReaded, courseId), so an
        // argument swapped among them compiles and is stored under the wrong field.
        this.meId = meId;
        this.meName = meName;
        this.schoolId = schoolId;
        this.seId = seId;
        this.isReaded = isReaded;
        this.courseId = courseId;
        this.courseName = courseName;
        this.classId = classId;
        this.msgId = msgId;
        this.info = info;
        this.msgType = msgType;
        this.indbtime = indbtime;
    }

    public int getMeId() {
        return meId;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public int getSeId() {
        return seId;
    }

    public int getIsReaded() {
        return isReaded;
    }

    /**
     * Any int is accepted; nothing here limits the value to 0 or 1.
     */
    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getClassId() {
        return classId;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getInfo() {
        return info;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getIndbtime() {
        return indbtime;
    }
}
