/*
 * Holds the page reference and URLs of one exam paper page, filled from a JSON object by
 * parserJson. ecPage and pageUrl are required keys, while prefixUrl is optional and becomes an
 * empty string when absent; a null object leaves every field unchanged.
 */
package net.dormelio.teacherspace.bean.spaper;

import java.io.Serializable;

import net.dormelio.teacherspace.bean.Parserable;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamPaperUrls implements Serializable, Parserable{
    private String ecPage;
    private String prefixUrl;
    private String pageUrl;
    @Override
    public void parserJson(JSONObject json) {
        if (json != null){
            try {
                // getString throws when the key is missing, so a missing ecPage skips the next two
                // assignments and the exception is only printed.
                ecPage = json.getString("ecPage");
                prefixUrl = json.optString("prefixUrl");
                pageUrl = json.getString("pageUrl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getEcPage() {
        return ecPage;
    }

    public void setEcPage(String ecPage) {
        this.ecPage = ecPage;
    }

    public String getPrefixUrl() {
        return prefixUrl;
    }

    public void setPrefixUrl(String prefixUrl) {
        this.prefixUrl = prefixUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
