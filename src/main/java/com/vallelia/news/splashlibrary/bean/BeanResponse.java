package com.vallelia.news.splashlibrary.bean;

import java.util.List;
import java.util.Map;

/**
 * The splash-config server's answer, read by Gson: a status, an error message and one entry per
 * splash slot.
 */
public class BeanResponse {

    /**
     * Gson maps by field name, so these names must match the server's JSON keys.
     */
    public int statusCode;
    public String errorMsg;
    public List<DataBean> data;

    public static class DataBean {
        public boolean adIsOpen;
        // THREE_PARTY_SEQUENCE, FIRST_GDT, TOUTIAO, GDT, BAIDU or another value for the self-run ad
        public String adSupportType;
        public String adVid;
        // "sequence": list of provider names; "self": the self-run ad (mtImage, mtUrl, mtType, ...)
        public Map<String, Object> extendDataMap;
        public Map<String, String> oldSelfDataMap;
    }
}
