package com.solmelio.gansu.common.net.dao;

import android.content.Context;

import com.solmelio.gansu.common.net.request.DbHelper;

public class BaseDao {

    protected final Context context;
    protected final DbHelper dbHelper;

    public BaseDao(Context context, DbHelper dbHelper) {
        this.context = context;
        this.dbHelper = dbHelper;
    }
}
