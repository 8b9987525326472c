// Stand-in for Tencent dksdk's JlbbzDbHelper: the SQLite database that holds AdInfoDao's txAdInfo table.
package com.tencent.tmsecure.dksdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class JlbbzDbHelper extends SQLiteOpenHelper {

    private static JlbbzDbHelper instance;

    private JlbbzDbHelper(Context context) {
        super(context, "jlbbz.db", null, 1);
    }

    public static synchronized JlbbzDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new JlbbzDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS txAdInfo(adname varchar(100),AdPackageName varchar(80)"
                + ",appPackName varchar(50),productId varchar(50),AdType varchar(50),coin_num varchar(20)"
                + ",channelId varchar(50),orderId varchar(50))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
