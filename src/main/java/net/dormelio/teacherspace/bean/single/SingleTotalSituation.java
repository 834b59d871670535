/*
 * Parses an overall-situation record from a JSONObject: four lists built from the
 * summaryInfoDetails, excellentPersons, improvers and backSliders arrays, plus the seDate and
 * seName strings. Each array element goes to a fresh object's parserJson, so item-level parsing
 * lives in those classes. The steps run in a fixed order inside one try block, so any
 * JSONException ends the whole parse at that point. The getters then return whatever was set
 * before the failure.
 */
package net.dormelio.teacherspace.bean.single;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.bean.Parserable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 总体情况
 */
public class SingleTotalSituation implements Parserable, Serializable {
    private List<SummaryInfoDetails> listSummaryInfoDetails;
    private List<ExcellentPersons> listExcellentPersons;
    private List<Improvers> listImprovers;//进退步

    private List<BackSliders> listBackSliders;
    private String seDate;
    private String seName;

    @Override
    public void parserJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                // summaryInfoDetails is read with getJSONArray, so unlike the other three arrays
                // it is required. If it is missing, the exception fires here, the later lists keep
                // their previous values (null on a fresh instance), and seDate and seName are not
                // read.
                listSummaryInfoDetails = new ArrayList<SummaryInfoDetails>();
                JSONArray jsonArraySummaryInfoDetails = jsonObject.getJSONArray("summaryInfoDetails");
                for (int i = 0; i < jsonArraySummaryInfoDetails.length(); i++) {
                    SummaryInfoDetails summaryInfoDetails = new SummaryInfoDetails();
                    summaryInfoDetails.parserJson(jsonArraySummaryInfoDetails.getJSONObject(i));
                    listSummaryInfoDetails.add(summaryInfoDetails);
                }

                // Each list is replaced with a new empty one just before its array is read, so a
                // repeated call never mixes old and new entries in that list.
                listExcellentPersons = new ArrayList<ExcellentPersons>();
                // optJSONArray gives null for an absent or non-array value, which leaves this list
                // empty instead of failing.
                JSONArray jsonArrayExcellentPersons = jsonObject.optJSONArray("excellentPersons");
                if (jsonArrayExcellentPersons != null) {
                    if (jsonArrayExcellentPersons.length() > 0) {
                        for (int i = 0; i < jsonArrayExcellentPersons.length(); i++) {
                            ExcellentPersons excellentPersons = new ExcellentPersons();
                            excellentPersons.parserJson(jsonArrayExcellentPersons.getJSONObject(i));
                            listExcellentPersons.add(excellentPersons);
                        }
                    }
                }

                listImprovers = new ArrayList<Improvers>();
                JSONArray jsonArrayImprovers = jsonObject.optJSONArray("improvers");
                if (jsonArrayImprovers != null) {
                    if (jsonArrayImprovers.length() > 0) {
                        for (int i = 0; i < jsonArrayImprovers.length(); i++) {
                            Improvers improvers = new Improvers();
                            improvers.parserJson(jsonArrayImprovers.getJSONObject(i));
                            listImprovers.add(improvers);
                        }
                    }
                }
                listBackSliders = new ArrayList<BackSliders>();
                JSONArray jsonArrayBacks = jsonObject.optJSONArray("backSliders");
                if (jsonArrayBacks != null) {
                    // An empty array runs the loop zero times, so the list stays empty, just as
                    // when the key is absent.
                    for (int i = 0; i < jsonArrayBacks.length(); i++){
                        BackSliders backSliders = new BackSliders();
                        // A non-object element throws inside the loop. Entries before it stay in
                        // the list, and seDate and seName are then never read.
                        backSliders.parserJson(jsonArrayBacks.getJSONObject(i));
                        listBackSliders.add(backSliders);
                    }
                }
                // The two strings are read last and are both required, so a missing seDate leaves
                // both strings unset even when all four lists parsed fully.
                seDate = jsonObject.getString("seDate");
                seName = jsonObject.getString("seName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public List<SummaryInfoDetails> getListSummaryInfoDetails() {
        return listSummaryInfoDetails;
    }

    public void setListSummaryInfoDetails(List<SummaryInfoDetails> listSummaryInfoDetails) {
        this.listSummaryInfoDetails = listSummaryInfoDetails;
    }

    public List<ExcellentPersons> getListExcellentPersons() {
        return listExcellentPersons;
    }

    public void setListExcellentPersons(List<ExcellentPersons> listExcellentPersons) {
        this.listExcellentPersons = listExcellentPersons;
    }

    public List<Improvers> getListImprovers() {
        return listImprovers;
    }

    public void setListImprovers(List<Improvers> listImprovers) {
        this.listImprovers = listImprovers;
    }

    public List<BackSliders> getListBackSliders() {
        return listBackSliders;
    }

    public void setListBackSliders(List<BackSliders> listBackSliders) {
        this.listBackSliders = listBackSliders;
    }

    public String getSeDate() {
        return seDate;
    }

    public void setSeDate(String seDate) {
        this.seDate = seDate;
    }

    public String getSeName() {
        return seName;
    }

    public void setSeName(String seName) {
        this.seName = seName;
    }
}
