/*
 * Holds one teaching assignment returned at login: role, user and teacher ids, term, school,
 * grade, class, course, bound phone number and enrolment year. All values are set once by the
 * constructor and there are no setters, so an instance is fixed after it is built. userName,
 * teacherId, schoolName and className are stored but have no getter.
 */
package net.dormelio.teacherspace.bean.login;

/**
 * 登录返回的一条任课信息（一个账号可有多条：不同班级、科目或角色）
 */
public class Login_userInfo {

    private Roles roles;//角色
    private String userId;
    private String userName;
    private String teacherId;
    private String teacherName;
    private int termCode;//学期
    private int schoolId;
    private String schoolName;
    private int gradeId;
    private String gradeName;
    private String classCode;//班级
    private String className;
    private int courseId;//科目
    private String courseName;
    private String mobileNum;//绑定的手机号，未绑定时为 "null"
    private String enterYear;//入学年份

    /**
     * The argument order is the one JsonUtils.jsontologinuserInfo passes: termCode follows
     * teacherName, then school, grade, class and course.
     */
    public Login_userInfo(Roles roles, String userId, String userName,
                          String teacherId, String teacherName, int termCode,
                          int schoolId, String schoolName, int gradeId, String gradeName,
                          String classCode,
                          String className, int courseId, String courseName,
                          String mobileNum, String enterYear) {
        // Fields are assigned one for one from the parameters; since termCode, schoolId, gradeId
        // and courseId are all ints, swapping two of them at a call site compiles and stores wrong
        // values.
        this.roles = roles;
        this.userId = userId;
        this.userName = userName;
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        this.termCode = termCode;
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.gradeId = gradeId;
        this.gradeName = gradeName;
        this.classCode = classCode;
        this.className = className;
        this.courseId = courseId;
        this.courseName = courseName;
        this.mobileNum = mobileNum;
        this.enterYear = enterYear;
    }

    public Roles getRoles() {
        return roles;
    }

    public String getUserId() {
        return userId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getTermCode() {
        return termCode;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getClassCode() {
        return classCode;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    /**
     * Callers checking for an unbound phone have to compare with the text "null", not only with a
     * null reference.
     */
    public String getMobileNum() {
        return mobileNum;
    }

    public String getEnterYear() {
        return enterYear;
    }
}
