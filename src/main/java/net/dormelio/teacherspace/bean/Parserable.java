package net.dormelio.teacherspace.bean;

import org.json.JSONObject;

/**
 * 一个用于解析json的接口
 */
public interface Parserable {

    /**
     * 通过解析JSONObject对象来给子类初始化各个字段的数据
     * @param obj : 一个JSONObject对象，用于解析子类的各个字段数据
     */
    public void parserJson(JSONObject obj);

}
