package net.dormelio.teacherspace.bean.single;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 单科报告：服务器 "singleExams" 数组，第 0 项为全年级，其后每项为一个班级
 */
public class SingleAll implements Serializable {

    /**
     * Null until parserJson runs. After any call it is never null, and it is empty when the array
     * is null.
     */
    private List<Single> list;

    /**
     * The list is rebuilt on every call; an entry that is not an object stops the loop, keeping
     * the entries read before it.
     */
    public void parserJson(JSONArray array) {
        list = new ArrayList<Single>();
        if (array != null) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    Single single = new Single();
                    // The first entry is the grade and each later one is a class, so the list
                    // order is the tab order the caller shows.
                    single.parserJson(array.getJSONObject(i));
                    list.add(single);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public List<Single> getList() {
        return list;
    }
}
