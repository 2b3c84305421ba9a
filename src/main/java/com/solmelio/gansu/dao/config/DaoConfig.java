package com.solmelio.gansu.dao.config;

import com.solmelio.gansu.common.net.request.DataLoadManager;

public class DaoConfig {

    /** Reads dao.server, a base address ending in "/", into the server that loads resolve against. */
    public static void prepare() {
        DataLoadManager.server = System.getProperty("dao.server", DataLoadManager.APP_HOST);
    }
}
