/*
 * Wraps the message-board service endpoints, one method per endpoint. Each call builds a new
 * DataLoadManager for a fixed absolute URL with the inherited dbHelper, sends the params object's
 * map, and returns the response parsed into the given class. Calls are independent: no state is
 * kept between them, so they can run in any order. Two calls differ from the plain pattern: the
 * image upload attaches a file part beside the map, and the delete call puts the message id into
 * the URL path.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.dao.BaseDao;
import com.solmelio.gansu.common.net.request.DataLoadManager;
import com.solmelio.gansu.common.net.request.DbHelper;
import com.solmelio.gansu.common.net.request.param.RequestMethod;
import com.solmelio.gansu.common.net.request.param.RequestParam;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

public class GovBoardDao extends BaseDao {

    /**
     * Only passes the context and database helper to BaseDao; the helper is reused by every
     * request built below.
     */
    public GovBoardDao(Context context, DbHelper dbHelper) {
        super(context, dbHelper);
    }


    /**
     * 上传图片
     */
    public BoradUpLoadResponse uploadImage(BoradUpLoadParams params) {
        // A new manager is created per call, so no URL or parameter state leaks from one request
        // to the next.
        DataLoadManager dataLoadManager = new DataLoadManager("https://app.example/govapi/api/app/image/upload", dbHelper);

        // The file goes in as a separate named "file" parameter instead of inside the map, so it
        // is sent as a file part while the map carries the ordinary fields.
        RequestParam fileParams = dataLoadManager.createParam("file", params.getFile());
        // POSTFILE selects the file-upload request form, and both the field map and the file part
        // go in the same request.
        return dataLoadManager.load(BoradUpLoadResponse.class, RequestMethod.POSTFILE, params.getMap(), fileParams);
    }


    /**
     * 获取留言详情
     */
    public GovDetailResponse getBoardDetail(GovDetailParams params) {
        // The detail request is a GET, so the lookup fields from GovDetailParams (such as the id)
        // travel with the map rather than in the URL path.
        DataLoadManager dataLoadManager = new DataLoadManager("https://app.example/govapi/api/getAppMessageBoradContent", dbHelper);
        return dataLoadManager.load(GovDetailResponse.class, RequestMethod.GET, params.getMap());
    }


    /**
     * 获取留言领域
     */
    public BoardDomainResponse getBoardDomain(CommonParams params) {
        // The domain list is fetched with POST, unlike the other lookup lists in this class, which
        // use GET.
        DataLoadManager dataLoadManager = new DataLoadManager("https://app.example/govapi/api/getAppMessageBoradDomain", dbHelper);
        return dataLoadManager.load(BoardDomainResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * 获取领导列表
     */
    public BoradLeaderResponse getBoardLeaders(CommonParams params) {
        DataLoadManager dataLoadManager = new DataLoadManager("https://app.example/govapi/api/getAppMessageBoradLeaderList", dbHelper);
        return dataLoadManager.load(BoradLeaderResponse.class, RequestMethod.GET, params.getMap());
    }


    /**
     * 首页-获取统计数据
     */
    public BoradStatisticsResponse getBoardStatistics(CommonParams params) {
        DataLoadManager dataLoadManager = new DataLoadManager("https://app.example/govapi/api/appMessageBoradStatistics", dbHelper);
        return dataLoadManager.load(BoradStatisticsResponse.class, RequestMethod.GET, params.getMap());
    }


    /**
     * 首页-获取部门分类
     */
    public BoradDeptResponse getBoardDepts(CommonParams params) {
        DataLoadManager dataLoadManager = new DataLoadManager("https://app.example/govapi/api/getAppMessageBoradDeptList", dbHelper);
        return dataLoadManager.load(BoradDeptResponse.class, RequestMethod.GET, params.getMap());
    }


    /**
     * 首页-获取分类
     */
    public BoardTypeResponse getBoardTypes(CommonParams params) {
        DataLoadManager dataLoadManager = new DataLoadManager("https://app.example/govapi/api/getAppMessageBoardType", dbHelper);
        return dataLoadManager.load(BoardTypeResponse.class, RequestMethod.GET, params.getMap());
    }


    /**
     * 修改留言
     */
    public CommonResponse editBoard(BoradEditParams params) {
        DataLoadManager dataLoadManager = new DataLoadManager("https://app.example/govapi/api/editAppMessageBorad", dbHelper);
        // Editing and adding share BoradEditParams and CommonResponse and differ only by endpoint,
        // so the server tells an edit from a new post by the URL alone.
        return dataLoadManager.load(CommonResponse.class, RequestMethod.POST, params.getMap());
    }


    /**
     * 首页-留言列表
     */
    public BoradListResponse getBoardList(BoradListParams params) {
        DataLoadManager dataLoadManager = new DataLoadManager("https://app.example/govapi/api/getAppMessageBoradList", dbHelper);
        // Paging and filter values for the list come from whatever BoradListParams puts into its
        // map.
        return dataLoadManager.load(BoradListResponse.class, RequestMethod.GET, params.getMap());
    }

    /**
     * 首页-搜索
     */
    public BoradSerchResponse searchBoard(BoradSerchParams params) {
        DataLoadManager dataLoadManager = new DataLoadManager("https://app.example/govapi/api/getAppMessageBoradSearchList", dbHelper);
        // Search is sent as POST with the search fields in the map, while the plain list above
        // uses GET.
        return dataLoadManager.load(BoradSerchResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * 首页 - 发布留言
     */
    public CommonResponse addBoard(BoradEditParams params) {
        DataLoadManager dataLoadManager = new DataLoadManager("https://app.example/govapi/api/addAppMessageBorad", dbHelper);
        // The result is a generic CommonResponse, so callers learn only whether the post
        // succeeded, not the stored message.
        return dataLoadManager.load(CommonResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * 首页- 删除留言
     */
    public CommonResponse deleteBoard(GovDetailParams params) {
        // The id is the path's last segment, and the params map is still sent as the POST body.
        DataLoadManager dataLoadManager = new DataLoadManager("https://app.example/govapi/api/deleteAppMessageBorad/" + params.getId(), dbHelper);
        // GovDetailParams is shared with getBoardDetail, so one object built for a detail lookup
        // can also drive its delete.
        return dataLoadManager.load(CommonResponse.class, RequestMethod.POST, params.getMap());
    }

}
