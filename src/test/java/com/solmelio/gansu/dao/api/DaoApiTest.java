package com.solmelio.gansu.dao.api;

import static org.junit.Assert.*;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.download.FileDownloader;
import com.solmelio.gansu.common.net.request.DbHelper;
import com.solmelio.gansu.dao.config.DaoConfig;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.dao.model.params.user.*;
import com.solmelio.gansu.dao.model.response.ChannelListResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.function.Supplier;

import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class DaoApiTest {

    @Rule
    public MockWebServer server = new MockWebServer();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainDao main;
    private GovBoardDao board;
    private final CommonParams common = withK(new CommonParams());

    @Before
    public void setUp() {
        System.setProperty("dao.server", server.url("/").toString());
        DaoConfig.prepare();
        DbHelper dbHelper = new DbHelper();
        main = new MainDao(RuntimeEnvironment.getApplication(), dbHelper);
        board = new GovBoardDao(RuntimeEnvironment.getApplication(), dbHelper);
    }

    private static <P extends CommonParams> P withK(P params) {
        params.put("k", "v");
        return params;
    }

    private void answer(int code, String body) {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
    }

    private String request() throws InterruptedException {
        RecordedRequest request = server.takeRequest();
        return request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8();
    }

    /** Answers one call, the API's children included, and checks what it sent and got. */
    private CommonResponse expect(String request, Supplier<CommonResponse> call) throws Exception {
        answer(200, "{\"_success\":true,\"data\":\"d\",\"children\":[\"c\"]}");
        CommonResponse result = call.get();
        assertEquals(request, request());
        assertTrue(result._success);
        assertEquals("d", result.data);
        return result;
    }

    @Test
    public void mainCallsSendTheirParamsToTheirEndpoints() throws Exception {
        expect("POST /configapi/api/config/channel/getChannelList k=v", () -> main.loadChannelList(withK(new ChannelListParams())));
        expect("POST /configapi/api/config/channel/getChannelById k=v", () -> main.getChannelInfo(withK(new ChannelInfoParams())));
        expect("POST /configapi/api/config/appTpl/getClienttplData ", () -> main.getAppConfig());
        expect("GET /configapi/api/config/site/getSiteInfo ", () -> main.getSiteInfo(false));
        expect("POST /memberapi/api/member/subscribe k=v", () -> main.subscribe(common));
        expect("POST /integralapi/api/integral/detail/list k=v", () -> main.getIntegralDetail(withK(new IntegralDetailParams())));
        expect("POST /integralapi/api/integral/user/query k=v", () -> main.getPersonalIntegral(withK(new PersonalIntegralParams())));
        expect("POST /integralapi/api/integral/rule/display k=v", () -> main.getIntegralRule(withK(new IntegralRuleParams())));
        expect("GET /operationapi/api/operation/statistics/openApp?k=v ", () -> main.reportOpenApp(withK(new OpenAppParams())));
        ChannelListResult child = (ChannelListResult) expect("POST /configapi/api/config/channel/getChildChannelListByCode k=v",
                () -> main.getChildChannelList(withK(new ChannelListParams())));
        assertEquals(List.of("c"), child.getList());
        assertNull(child.getChildren());
    }

    @Test
    public void boardCallsSendTheirParamsToTheGovApiOnTheConfiguredServer() throws Exception {
        GovDetailParams detail = new GovDetailParams();
        detail.put("id", "7");
        expect("GET /govapi/api/getAppMessageBoradContent?id=7 ", () -> board.getBoardDetail(detail));
        expect("POST /govapi/api/getAppMessageBoradDomain k=v", () -> board.getBoardDomain(common));
        expect("GET /govapi/api/getAppMessageBoradLeaderList?k=v ", () -> board.getBoardLeaders(common));
        expect("GET /govapi/api/appMessageBoradStatistics?k=v ", () -> board.getBoardStatistics(common));
        expect("GET /govapi/api/getAppMessageBoradDeptList?k=v ", () -> board.getBoardDepts(common));
        expect("GET /govapi/api/getAppMessageBoardType?k=v ", () -> board.getBoardTypes(common));
        expect("POST /govapi/api/editAppMessageBorad k=v", () -> board.editBoard(withK(new BoradEditParams())));
        expect("GET /govapi/api/getAppMessageBoradList?k=v ", () -> board.getBoardList(withK(new BoradListParams())));
        expect("POST /govapi/api/getAppMessageBoradSearchList k=v", () -> board.searchBoard(withK(new BoradSerchParams())));
        expect("POST /govapi/api/addAppMessageBorad k=v", () -> board.addBoard(withK(new BoradEditParams())));
        expect("POST /govapi/api/deleteAppMessageBorad/7 id=7", () -> board.deleteBoard(detail));
    }

    @Test
    public void uploadSendsTheParamsAndTheFileAsOneMultipartForm() throws Exception {
        File image = folder.newFile("photo.png");
        Files.writeString(image.toPath(), "PNGDATA");
        BoradUpLoadParams params = withK(new BoradUpLoadParams());
        params.setFile(image);
        answer(200, "{\"data\":\"url\"}");
        assertEquals("url", board.uploadImage(params).data);
        RecordedRequest request = server.takeRequest();
        assertEquals("/govapi/api/app/image/upload", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.matches("(?s).*name=\"k\".*\r\n\r\nv\r\n.*name=\"file\"; filename=\"photo.png\".*\r\n\r\nPNGDATA\r\n.*"));
    }

    @Test
    public void jsonFilesSucceedOnlyWithAnId() throws Exception {
        ChannelListParams params = withK(new ChannelListParams());
        params.setJsonPath("json/channel.json");
        answer(200, "{\"id\":\"home\",\"list\":[\"a\"]}");
        answer(200, "{\"list\":[\"a\"]}");
        answer(200, "{\"id\":\"home\",\"list\":[\"b\"]}");
        answer(200, "{\"id\":\"site\"}");
        answer(200, "{\"name\":\"site\"}");
        ChannelListResult withId = main.loadChannelList(params);
        assertEquals("GET /json/channel.json ", request());
        assertTrue(withId._success);
        assertEquals(List.of("a"), withId.getList());
        assertFalse(main.loadChannelList(params)._success);
        assertEquals(List.of("b"), main.getChildChannelList(params).getList());
        assertTrue(main.getSiteInfo(true)._success);
        assertFalse(main.getSiteInfo(true)._success);
        server.takeRequest();
        server.takeRequest();
        assertEquals("GET /json/config/site.sitejson ", request());
    }

    @Test
    public void jsonFilesParseIntoDataAndFailuresGiveNoSuccess() throws Exception {
        VersionUpdateParams version = new VersionUpdateParams();
        version.setJsonUrl("json/version.json");
        RequestSplashADParam splash = new RequestSplashADParam();
        splash.setJsonUrl("json/splash.json");
        answer(200, "{\"versionCode\":2}");
        answer(200, "{\"image\":\"a.png\"}");
        assertEquals(Map.of("versionCode", 2.0), main.checkVersionUpdate(version).data);
        assertTrue(main.getSplashAd(splash)._success);
        assertEquals("GET /json/version.json ", request());
        assertEquals("GET /json/splash.json ", request());
        answer(404, "{}");
        answer(200, "{\"image\":");
        answer(500, "{\"_success\":true}");
        answer(200, "<html>");
        assertFalse(main.checkVersionUpdate(version)._success);
        assertFalse(main.getSplashAd(splash)._success);
        assertFalse(main.getAppConfig()._success);
        assertFalse(board.getBoardTypes(common)._success);
    }

    @Test
    public void downloadFileWritesTheBytesOrLeavesNoFile() throws Exception {
        File target = new File(folder.getRoot(), "a.txt");
        List<String> reports = new ArrayList<>();
        FileDownloader.Progress.Callback callback = (current, total, done) -> reports.add(current + "/" + total + " " + done);
        assertFalse(main.downloadFile(null, "files/a.txt", callback));
        assertFalse(main.downloadFile(target.getPath(), null, callback));
        answer(200, "bytes");
        assertTrue(main.downloadFile(target.getPath(), server.url("/files/a.txt/").toString(), callback));
        assertEquals("GET /files/a.txt ", request());
        assertEquals("bytes", Files.readString(target.toPath()));
        assertEquals("5/5 true", reports.get(reports.size() - 1));
        reports.clear();
        assertTrue(main.downloadFile(target.getPath(), "files/b.txt", callback));
        assertEquals(List.of("100/100 true"), reports);
        assertEquals(1, server.getRequestCount());
        server.enqueue(new MockResponse().setBody("0123456789".repeat(100000))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        File broken = new File(folder.getRoot(), "b.txt");
        assertFalse(main.downloadFile(broken.getPath(), "files/b.txt", null));
        assertFalse(broken.exists());
    }

    @Test
    public void downloadFilesNamesFilesByTheLastSegmentAndStopsAtTheFirstFailure() throws Exception {
        String dir = folder.getRoot().getPath();
        answer(200, "one");
        answer(200, "two");
        assertTrue(main.downloadFiles(dir, List.of("files/x/one.txt", "files/two.txt"), null));
        assertEquals("one", Files.readString(new File(dir, "one.txt").toPath()));
        answer(404, "");
        assertFalse(main.downloadFiles(dir, List.of("files/three.txt", "files/four.txt"), null));
        assertEquals(3, server.getRequestCount());
        assertFalse(main.downloadFiles(dir, List.of(), null));
    }
}
