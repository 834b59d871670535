/*
 * Parses grade-wide results from a JSONObject into two lists, ExcellentPersons from the
 * excellentPersons array and RatesAndScores from the ratesAndScores array. Each array element goes
 * to a fresh object's parserJson, so field-level parsing lives in those classes. Unlike the
 * same-named holder in the general package, this class fills itself and is Serializable.
 */
package net.dormelio.teacherspace.bean.single;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.bean.Parserable;
import net.dormelio.teacherspace.bean.general.RatesAndScores;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 年级总体情况
 */
public class GradeSituation implements Parserable, Serializable {
    private List<ExcellentPersons> listExcellentPersons;// 优秀人数

    private List<RatesAndScores> listRatesAndScores;

    @Override
    public void parserJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Both lists are replaced before parsing, so a second call discards earlier results.
            // After any non-null parse neither list is null, even when both arrays are absent.
            listExcellentPersons = new ArrayList<ExcellentPersons>();
            listRatesAndScores = new ArrayList<RatesAndScores>();
            try {
                // optJSONArray returns null for a missing or non-array key, so an absent array
                // leaves its list empty rather than throwing.
                JSONArray jsonArrayExcellentPersons = jsonObject.optJSONArray("excellentPersons");
                if (jsonArrayExcellentPersons != null) {
                    if (jsonArrayExcellentPersons.length() > 0) {
                        for (int i = 0; i < jsonArrayExcellentPersons.length(); i++) {
                            ExcellentPersons excellentPersons = new ExcellentPersons();
                            // getJSONObject throws if an element is not an object, which jumps to
                            // the catch. Elements already added stay in the list, and if the
                            // failure is here the ratesAndScores array is never read.
                            excellentPersons.parserJson(jsonArrayExcellentPersons.getJSONObject(i));
                            listExcellentPersons.add(excellentPersons);
                        }
                    }
                }
                JSONArray jsonArrayRatesAndScores = jsonObject.optJSONArray("ratesAndScores");
                if (jsonArrayRatesAndScores != null) {
                    if (jsonArrayRatesAndScores.length() > 0) {
                        for (int i = 0; i < jsonArrayRatesAndScores.length(); i++) {
                            RatesAndScores ratesAndScores = new RatesAndScores();
                            ratesAndScores.parserJson(jsonArrayRatesAndScores.getJSONObject(i));
                            listRatesAndScores.add(ratesAndScores);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public List<ExcellentPersons> getListExcellentPersons() {
        return listExcellentPersons;
    }

    public void setListExcellentPersons(List<ExcellentPersons> listExcellentPersons) {
        this.listExcellentPersons = listExcellentPersons;
    }

    public List<RatesAndScores> getListRatesAndScores() {
        return listRatesAndScores;
    }

    public void setListRatesAndScores(List<RatesAndScores> listRatesAndScores) {
        this.listRatesAndScores = listRatesAndScores;
    }

}
