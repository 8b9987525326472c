/*
 * Builds comma-separated SQL fragments into the caller's StringBuilder and returns that same
 * builder, so calls can be chained into one statement. Column names are inserted as given between
 * double quotes.
 */
package com.ss.android.socialbase.downloader.ipc;

/**
 * SQL 拼接辅助方法。
 */
public final class SqlUtils {

    /**
     * 拼接 "col1","col2","col3"
     */
    public static StringBuilder appendQuotedValues(StringBuilder sb, String[] values) {
        // A null array throws NullPointerException here, and an empty one appends nothing; for
        // {"a","b"} the result is "a","b".
        int len = values.length;
        for (int i = 0; i < len; i++) {
            sb.append('"');
            sb.append(values[i]);
            sb.append('"');
            if (i < len - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    /**
     * 拼接 ?,?,?
     */
    public static StringBuilder appendPlaceholders(StringBuilder sb, int count) {
        // The last slot gets no trailing comma: count 3 gives ?,?,? and a count of 0 or less
        // appends nothing.
        for (int i = 0; i < count; i++) {
            if (i < count - 1) {
                sb.append("?,");
            } else {
                sb.append('?');
            }
        }
        return sb;
    }

    /**
     * 拼接 "col1"=?,"col2"=?
     */
    public static StringBuilder appendQuotedEquals(StringBuilder sb, String[] columns) {
        for (int i = 0; i < columns.length; i++) {
            String column = columns[i];
            sb.append('"');
            sb.append(column);
            sb.append('"');
            sb.append("=?");
            if (i < columns.length - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    /**
     * 拼接 T."col1"=?,T."col2"=?
     */
    public static StringBuilder appendQualifiedColumns(StringBuilder sb, String table, String[] columns) {
        for (int i = 0; i < columns.length; i++) {
            String column = columns[i];
            // table is written without quotes, so table T with {"x","y"} gives T."x"=?,T."y"=?.
            sb.append(table);
            sb.append(".\"");
            sb.append(column);
            sb.append('"');
            sb.append("=?");
            if (i < columns.length - 1) {
                sb.append(',');
            }
        }
        return sb;
    }
}
