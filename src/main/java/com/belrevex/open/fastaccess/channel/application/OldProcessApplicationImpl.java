/*
 * Parses assets/build_package_info.json with fastjson into a new BuildPackageInfo on every call;
 * nothing is cached.
 */
package com.belrevex.open.fastaccess.channel.application;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;

import java.io.InputStream;

/**
 * 描述:读取打包时写入 assets 的 build_package_info.json。
 */
public class OldProcessApplicationImpl {

    public static final String BUILD_PACKAGE_INFO = "build_package_info.json";

    public static BuildPackageInfo getBuildPackageInfo(Application application) {
        // try-with-resources closes the asset stream whether parsing succeeds or throws.
        try (InputStream in = application.getAssets().open(BUILD_PACKAGE_INFO)) {
            return JSON.parseObject(in, BuildPackageInfo.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/" + BUILD_PACKAGE_INFO, e);
        }
    }
}
