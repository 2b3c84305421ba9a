package com.solmelio.gansu;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solmelio.gansu.common.net.request.DbHelper;
import com.solmelio.gansu.dao.api.GovBoardDao;
import com.solmelio.gansu.dao.api.MainDao;
import com.solmelio.gansu.dao.config.DaoConfig;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Calls a few jobs as a screen would and prints each result: see the README. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private static void print(String name, Object result) {
        System.out.println(name + gson.toJson(result));
    }

    @Test
    public void run() throws Exception {
        DaoConfig.prepare();
        DbHelper dbHelper = new DbHelper();
        MainDao main = new MainDao(RuntimeEnvironment.getApplication(), dbHelper);
        GovBoardDao board = new GovBoardDao(RuntimeEnvironment.getApplication(), dbHelper);

        ChannelListParams channels = new ChannelListParams();
        channels.setJsonPath("https://app.example/json/channels.json");
        print("channels: ", main.loadChannelList(channels));
        print("site: ", main.getSiteInfo(true));

        File dir = Files.createTempDirectory("gansu").toFile();
        boolean done = main.downloadFile(dir + "/hello.txt", "https://app.example/files/hello.txt", null);
        System.out.println("download: " + done + " " + Files.readString(new File(dir, "hello.txt").toPath()).strip());

        BoradUpLoadParams upload = new BoradUpLoadParams();
        upload.put("type", "photo");
        upload.setFile(new File(dir, "hello.txt"));
        print("upload: ", board.uploadImage(upload));

        BoradEditParams message = new BoradEditParams();
        message.put("title", "Lights out on Main Street");
        print("add: ", board.addBoard(message));
        GovDetailParams delete = new GovDetailParams();
        delete.put("id", "42");
        print("delete: ", board.deleteBoard(delete));
    }
}
