/*
 * Loads app-level data: version and splash-ad JSON, channel lists, app and site configuration,
 * points data, subscriptions and open-app reports, plus file downloads. Most methods send a params
 * map to a relative service path and parse the reply into a typed class. The channel and site
 * lookups can instead GET a static JSON document, and then treat a non-empty id as success.
 * Version and splash responses are read raw and handed to ResponseParser. downloadFiles calls
 * downloadFile once per address and stops at the first failure.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.dao.BaseDao;
import com.solmelio.gansu.common.net.download.FileDownloader;
import com.solmelio.gansu.common.net.request.DataLoadManager;
import com.solmelio.gansu.common.net.request.DbHelper;
import com.solmelio.gansu.common.net.request.param.RequestMethod;
import com.solmelio.gansu.common.net.request.param.RequestParam;
import com.solmelio.gansu.common.util.LogUtil;
import com.solmelio.gansu.dao.config.DaoConfig;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;
import com.solmelio.gansu.dao.parser.ResponseParser;

import java.io.File;
import java.util.List;

public class MainDao extends BaseDao {


    public MainDao(Context context, DbHelper dbHelper) {
        super(context, dbHelper);
    }

    /**
     * app更新
     */
    public VersionUpdateResult checkVersionUpdate(VersionUpdateParams params) {
        // The whole URL comes from the params, and the raw response text is parsed by
        // ResponseParser instead of the typed load used elsewhere.
        DataLoadManager dataLoadManager = new DataLoadManager(params.getJsonUrl(), dbHelper);
        return ResponseParser.parseVersionUpdate(dataLoadManager.loadRaw("", RequestMethod.GET));
    }

    /**
     * 频道列表请求
     */
    public ChannelListResult loadChannelList(ChannelListParams params) {
        ChannelListResult result;
        // With no JSON path the list is POSTed to the config service with the params map;
        // otherwise the static document at that path is fetched by GET with no parameters.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            result = new DataLoadManager("configapi/api/config/channel/getChannelList", dbHelper)
                    .load(ChannelListResult.class, RequestMethod.POST, params.getMap());
        } else {
            DataLoadManager dataLoadManager = new DataLoadManager(params.getJsonPath(), dbHelper);
            result = dataLoadManager.load(ChannelListResult.class, RequestMethod.GET, null);
            // The static document's success flag is set from its id: an id like "12" gives true,
            // and an empty or missing id gives false.
            result.set_success(TextUtils.isEmpty(result.getId()) ? false : true);
        }
        return result;
    }

    /**
     * 请求初始配置
     */
    public AppConfigBean getAppConfig() {
        // A new CommonParams is created here, so the request still carries whatever fields its map
        // holds by default even though the caller passes nothing.
        CommonParams params = new CommonParams();
        DataLoadManager dataLoadManager = new DataLoadManager("configapi/api/config/appTpl/getClienttplData", dbHelper);
        return dataLoadManager.load(AppConfigBean.class, RequestMethod.POST, params.getMap());
    }

    /**
     * 请求开屏广告
     */
    public SplashADResult getSplashAd(RequestSplashADParam param) {
        // The splash ad follows the same raw-load-then-parse path as the version check, with the
        // URL taken from the param.
        DataLoadManager dataLoadManager = new DataLoadManager(param.getJsonUrl(), dbHelper);
        return ResponseParser.parseSplashAd(dataLoadManager.loadRaw("", RequestMethod.GET));
    }

    public boolean downloadFile(String path, String url, FileDownloader.Progress.Callback callback) {
        try {
            // A null path or url gives false at once, with no request and no callback.
            if (path == null | url == null)
                return false;
            File target = new File(path);

            // An existing target file counts as already downloaded: the callback gets 100 of 100
            // marked finished and true is returned with no network access.
            if (target.exists()) {
                if (callback != null)
                    callback.onProgress(100, 100, true);
                return true;
            }
            if (url.endsWith("/"))
                url = url.substring(0, url.length() - 1);
            DataLoadManager loadManager = new DataLoadManager(url, dbHelper);
            RequestParam fileParam = loadManager.createParam("file", target);
            // The target file and the progress callback reach the downloader as named parameters;
            // the callback may be null here.
            RequestParam callbackParam = loadManager.createParam("callback", callback);

            // The download counts as successful only when execute returns 0; any other code gives
            // false.
            return loadManager.execute("", RequestMethod.DOWNLOAD, fileParam, callbackParam) == 0;
        } catch (Exception e) {
            LogUtil.log("MainDao " + e.getMessage());
        }
        return false;
    }

    /**
     * 批量下载接口 文件名取自各地址最后一段
     **/

    public boolean downloadFiles(String dir, List<String> paths, FileDownloader.Progress.Callback callback) {
        // Starting at false means a null or empty list also returns false.
        boolean result = false;
        if (paths != null && paths.isEmpty() == false)
            for (String path : paths) {
                String fileName = path.substring(path.lastIndexOf("/"));
                result = downloadFile(dir + fileName, path, callback);
                // Files already fetched stay on disk when a later one fails.
                if (result == false)
                    return false;
            }
        return result;

    }

    public ChannelInfoResponse getChannelInfo(ChannelInfoParams params) {
        DataLoadManager dataLoadManager = new DataLoadManager("configapi/api/config/channel/getChannelById", dbHelper);
        return dataLoadManager.load(ChannelInfoResponse.class, RequestMethod.POST, params.getMap());
    }

    public ChannelListResult getChildChannelList(ChannelListParams params) {
        ChannelListResult result;
        if (TextUtils.isEmpty(params.getJsonPath())) {
            DataLoadManager dataLoadManager = new DataLoadManager("configapi/api/config/channel/getChildChannelListByCode", dbHelper);
            // The service answers with the sub-channels under children.
            result = dataLoadManager.load(ChannelListResult.class, RequestMethod.POST, params.getMap());
            //子频道移入 list 字段
            if (result.getChildren() != null) {
                // The children are moved into list and children is cleared, so callers read list
                // from both branches.
                result.setList(result.getChildren());
                result.setChildren(null);
            }
        } else {
            DataLoadManager dataLoadManager = new DataLoadManager(params.getJsonPath(), dbHelper);
            result = dataLoadManager.load(ChannelListResult.class, RequestMethod.GET, null);
            result.set_success(TextUtils.isEmpty(result.getId()) ? false : true);
        }
        return result;
    }

    public RequestSiteInfoResult getSiteInfo(boolean testMode) {
        if (testMode) {
            // In test mode DaoConfig.prepare() runs before the fixed site document is fetched.
            DaoConfig.prepare();
            DataLoadManager dataLoadManager = new DataLoadManager("https://app.example/json/config/site.sitejson", dbHelper);
            RequestSiteInfoResult result = dataLoadManager.load(RequestSiteInfoResult.class, RequestMethod.GET, null);
            // The flag is written straight to the field, and as with channels only a non-empty id
            // counts as success.
            result._success = TextUtils.isEmpty(result.getId()) ? false : true;
            return result;
        } else {
            DataLoadManager dataLoadManager = new DataLoadManager("configapi/api/config/site/getSiteInfo", dbHelper);
            // The normal site lookup is a GET carrying a default CommonParams map.
            return dataLoadManager.load(RequestSiteInfoResult.class, RequestMethod.GET, new CommonParams().getMap());
        }
    }

    /**
     * 订阅
     */
    public CommonResponse subscribe(CommonParams params) {
        DataLoadManager dataLoadManager = new DataLoadManager("memberapi/api/member/subscribe", dbHelper);
        // The caller fills in what to subscribe to through the CommonParams map.
        return dataLoadManager.load(CommonResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * 获取积分明细列表
     */
    public IntegralDetailBaseResponse getIntegralDetail(IntegralDetailParams integralDetailParams) {
        DataLoadManager dataLoadManager = new DataLoadManager("integralapi/api/integral/detail/list", dbHelper);
        return dataLoadManager.load(IntegralDetailBaseResponse.class, RequestMethod.POST, integralDetailParams.getMap());
    }

    /**
     * 获取用户积分
     */
    public PersonalIntegralResponse getPersonalIntegral(PersonalIntegralParams personalIntegralParams) {
        DataLoadManager dataLoadManager = new DataLoadManager("integralapi/api/integral/user/query", dbHelper);
        return dataLoadManager.load(PersonalIntegralResponse.class, RequestMethod.POST, personalIntegralParams.getMap());
    }

    /**
     * 积分规则展示
     */
    public IntegralRuleResponse getIntegralRule(IntegralRuleParams integralRuleParams) {
        DataLoadManager dataLoadManager = new DataLoadManager("integralapi/api/integral/rule/display", dbHelper);
        return dataLoadManager.load(IntegralRuleResponse.class, RequestMethod.POST, integralRuleParams.getMap());
    }

    /**
     * 打开APP 上报统计次数
     */
    public CommonResponse reportOpenApp(OpenAppParams openAppParams) {
        DataLoadManager dataLoadManager = new DataLoadManager("operationapi/api/operation/statistics/openApp", dbHelper);
        // The open-app report is a GET carrying the OpenAppParams map, and only success or failure
        // comes back.
        return dataLoadManager.load(CommonResponse.class, RequestMethod.GET, openAppParams.getMap());
    }
}
