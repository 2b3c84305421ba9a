package com.solmelio.gansu.dao.parser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.util.LogUtil;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

/** A raw JSON file becomes the result's data; _success says it parsed. */
public class ResponseParser {

    public static VersionUpdateResult parseVersionUpdate(String json) {
        return parse(json, new VersionUpdateResult());
    }

    public static SplashADResult parseSplashAd(String json) {
        return parse(json, new SplashADResult());
    }

    private static <T extends CommonResponse> T parse(String json, T result) {
        try {
            result.data = new Gson().fromJson(json, Object.class);
        } catch (JsonParseException e) {
            LogUtil.log("ResponseParser " + e.getMessage());
        }
        result._success = result.data != null;
        return result;
    }
}
