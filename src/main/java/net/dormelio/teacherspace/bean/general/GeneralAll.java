/*
 * Plain holder for one list of MultiExams records, exposed through a getter and a setter and
 * printed by toString.
 */
package net.dormelio.teacherspace.bean.general;

import java.util.List;

public class GeneralAll {

    private List<MultiExams> list;

    public List<MultiExams> getList() {
        return list;
    }

    public void setList(List<MultiExams> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "GeneralAll{" +
                "list=" + list +
                '}';
    }
}
