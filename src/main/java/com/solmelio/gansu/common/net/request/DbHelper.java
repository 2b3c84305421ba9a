package com.solmelio.gansu.common.net.request;

import okhttp3.OkHttpClient;

/** Holds the one OkHttp client that all loads go through. */
public class DbHelper {

    final OkHttpClient client = new OkHttpClient();
}
