/*
 * Keeps a local SQLite table of ad records and reaches it through one shared instance. The first
 * getInstance call stores its Context and creates the table if it is missing. Every later query
 * and write gets the database from JlbbzDbHelper.getInstance, using that stored Context. save
 * calls check first and picks UPDATE or INSERT from the result, so a second save with the same
 * orderId overwrites the row instead of adding one. The count lookups return false both when
 * nothing matches and when the query fails, and the write methods catch their exceptions and print
 * them.
 */
package com.tencent.tmsecure.dksdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.tencent.tmsecure.dksdk.Bean.TxAdInfo;
import com.tencent.tmsecure.dksdk.util.ToolUtil;

public class AdInfoDao {

    private static AdInfoDao instance;
    private static final String TABLE_NAME = "txAdInfo";

    private static android.content.Context mContext;

    /**
     * Only the Context from the first call is kept; later calls return the existing instance and
     * ignore their argument. Synchronized so two threads cannot both construct an instance.
     */
    public static synchronized AdInfoDao getInstance(Context context) {
        if (null == instance) {
            mContext = context;
            instance = new AdInfoDao(mContext);
        }
        return instance;
    }


    private AdInfoDao(Context context) {
        create(context);
    }


    private void create(Context mContext) {
        // IF NOT EXISTS makes repeated creation harmless. No column is declared unique or as a
        // key, so one row per orderId depends on save checking before it inserts.
        try {
            final JlbbzDbHelper dbHelper = JlbbzDbHelper.getInstance(mContext);
            //创建表
            dbHelper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                    "adname varchar(100)" +
                    ",AdPackageName varchar(80)" +
                    ",appPackName varchar(50)" +
                    ",productId varchar(50)" +
                    ",AdType varchar(50)" +
                    ",coin_num varchar(20)" +
                    ",channelId varchar(50)" +
                    ",orderId varchar(50)" +

                    ")");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public void save(TxAdInfo adInfo) {
        try {
            // A row with the same orderId is updated in place, otherwise a new row is inserted.
            // check returns false on any query error, so a failed lookup leads to an insert.
            if (check(adInfo)) {
                String sql = "UPDATE " + TABLE_NAME +
                        " SET adname=?" +
                        ",AdPackageName=?" +
                        ",appPackName=? " +
                        ",productId=?" +
                        ",AdType=?" +
                        ",coin_num=?" +
                        ",channelId=?" +
                        " WHERE orderId=?";
                // Values bind to the placeholders in order, so orderId goes last to fill the WHERE
                // clause; this array must stay aligned with the SET list.
                Object[] params = new Object[]{
                        adInfo.getADname(),
                        adInfo.getAdPackageName(),
                        adInfo.getAppPackName(),
                        adInfo.getProductId(),
                        adInfo.getAdType(),
                        adInfo.getCoinNum(),
                        adInfo.getChannelId(),
                        adInfo.getOrderId()
                };
                final JlbbzDbHelper dbHelper = JlbbzDbHelper.getInstance(mContext);
                dbHelper.getWritableDatabase().execSQL(sql, params);
            } else {
                String sql = "INSERT INTO " + TABLE_NAME +
                        "(adname" +
                        ",AdPackageName" +
                        ",appPackName" +
                        ",productId" +
                        ",AdType" +
                        ",coin_num" +
                        ",channelId" +
                        ",orderId" +

                        ") VALUES (?,?,?,?,?,?,?,?)";

                // The same eight values in the same order as the column list above; reordering
                // either side stores values under the wrong columns.
                Object[] params = new Object[]{
                        adInfo.getADname(),
                        adInfo.getAdPackageName(),
                        adInfo.getAppPackName(),
                        adInfo.getProductId(),
                        adInfo.getAdType(),
                        adInfo.getCoinNum(),
                        adInfo.getChannelId(),
                        adInfo.getOrderId()
                };

                final JlbbzDbHelper dbHelper = JlbbzDbHelper.getInstance(mContext);
                dbHelper.getWritableDatabase().execSQL(sql, params);
            }

        } catch (Exception e) {
            // Any failure, including a null adInfo, ends here, so the caller gets no sign that
            // nothing was saved.
            e.printStackTrace();
            ToolUtil.log("save  =" + e.getMessage());
        }
    }


    /**
     * Counts rows whose orderId equals the bean's orderId, giving the same answer as
     * checkByOrderId; a count of 2 still yields true. It returns false when the count is 0 or when
     * the query throws.
     */
    public boolean check(TxAdInfo adInfo) {
        Cursor cursor = null;
        boolean exist = false;
        try {
            String[] params = new String[]{adInfo.getOrderId()};

            String sql = "SELECT count(*) FROM " + TABLE_NAME + " WHERE orderId=? ";
            cursor = JlbbzDbHelper.getInstance(mContext).getReadableDatabase().rawQuery(sql, params);
            // count(*) always returns exactly one row, so column 0 of the first row holds the
            // answer.
            cursor.moveToFirst();
            long count = cursor.getLong(0);
            if (count > 0) {
                exist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return exist;
    }


    /**
     * Same count-based lookup, matched on AdPackageName; several rows can share one package.
     */
    public boolean checkByPackage(String checkPkg) {
        Cursor cursor = null;
        boolean exist = false;
        try {
            String[] params = new String[]{checkPkg};

            String sql = "SELECT count(*) FROM " + TABLE_NAME + " WHERE AdPackageName=? ";
            cursor = JlbbzDbHelper.getInstance(mContext).getReadableDatabase().rawQuery(sql, params);
            cursor.moveToFirst();
            long count = cursor.getLong(0);
            if (count > 0) {
                exist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return exist;
    }


    public boolean checkByOrderId(String checkOrder) {
        Cursor cursor = null;
        boolean exist = false;
        try {
            String[] params = new String[]{checkOrder};

            String sql = "SELECT count(*) FROM " + TABLE_NAME + " WHERE orderId=? ";
            cursor = JlbbzDbHelper.getInstance(mContext).getReadableDatabase().rawQuery(sql, params);
            cursor.moveToFirst();
            long count = cursor.getLong(0);
            if (count > 0) {
                exist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return exist;
    }


    /**
     * Removes every row but keeps the table, so saves can continue afterward.
     */
    public void delete() {
        try {
            String sql = "DELETE FROM " + TABLE_NAME;
            ToolUtil.log("delete  sql =" + sql);
            JlbbzDbHelper.getInstance(mContext).getWritableDatabase().execSQL(sql);
        } catch (SQLException e) {
            ToolUtil.log("deletedelete  =" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Drops the table itself. The table is only created when the single instance is constructed,
     * so later calls on this instance fail inside their own catch blocks.
     */
    public void deleteTable() {
        try {
            String sql = "drop table " + TABLE_NAME;
            ToolUtil.log("deleteTable  sql =" + sql);
            JlbbzDbHelper.getInstance(mContext).getWritableDatabase().execSQL(sql);
        } catch (SQLException e) {
            ToolUtil.log("deleteTable  =" + e.getMessage());
            e.printStackTrace();
        }
    }
}
