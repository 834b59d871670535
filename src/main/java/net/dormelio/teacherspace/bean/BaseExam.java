package net.dormelio.teacherspace.bean;

/**
 * @ClassName: BaseExam
 */
public class BaseExam {
}
