// Stand-in for Getui's GTCmdMessage: the result of a push command, for a package.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private String pkgName;

    public String getPkgName() {
        return pkgName;
    }
}
