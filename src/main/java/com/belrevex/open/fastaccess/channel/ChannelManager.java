/*
 * Loads a channel's classes by reflection, using the channel name that is read again from
 * build_package_info.json on each call. onApplicationCreate builds
 * impl.<channel>.AccessChannelApplication, runs its startup unless the host is already that
 * channel's Application, then reads device ids into miitHelper. createChannel builds
 * impl.<channel>.<CHANNEL>ChannelInterfaceImpl with the parsed info.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Application;
import android.content.Context;

import com.belrevex.open.fastaccess.channel.application.AbstractApplicationImpl;
import com.belrevex.open.fastaccess.channel.application.OldProcessApplicationImpl;
import com.belrevex.open.fastaccess.channel.msa.MiitHelper;
import com.belrevex.open.fastaccess.channel.msa.MiitInterface;

import java.util.Locale;

/**
 * 描述:框架入口。渠道 "xx" 的实现在 channel.impl.xx 包中：XXChannelInterfaceImpl 与 AccessChannelApplication。
 */
public final class ChannelManager {

    /**
     * Ends with a dot; for channel "vivo", createChannel loads
     * com.belrevex.open.fastaccess.channel.impl.vivo.VIVOChannelInterfaceImpl.
     */
    private static final String IMPL_PACKAGE = "com.belrevex.open.fastaccess.channel.impl.";

    /** The device ids read at start. */
    public static MiitInterface miitHelper;

    private ChannelManager() {
    }

    /** Called from the game's own Application.onCreate. */
    public static void onApplicationCreate(Application application) {
        String channel = OldProcessApplicationImpl.getBuildPackageInfo(application).getChannelInfo().getChannel();
        AbstractApplicationImpl impl = (AbstractApplicationImpl) newInstance(IMPL_PACKAGE + channel + ".AccessChannelApplication", null);
        // A plain game Application gets the channel startup here; the channel's own Application
        // does not.
        if (!impl.isInheritedChannelApplication(application)) {
            impl.onApplicationCreate(application);
        }
        miitHelper = new MiitHelper();
        miitHelper.getDeviceIds(application);
    }

    /** Creates the channel that the game calls. */
    public static ChannelInterface createChannel(Context context) {
        BuildPackageInfo info = OldProcessApplicationImpl.getBuildPackageInfo((Application) context.getApplicationContext());
        String channel = info.getChannelInfo().getChannel();
        // Locale.ROOT keeps the upper-casing independent of the device language, so "i" always
        // becomes "I".
        return (ChannelInterface) newInstance(IMPL_PACKAGE + channel + "." + channel.toUpperCase(Locale.ROOT) + "ChannelInterfaceImpl", info);
    }

    private static Object newInstance(String className, BuildPackageInfo info) {
        try {
            Class<?> type = Class.forName(className);
            // A null info selects the no-arg constructor, otherwise the one taking
            // BuildPackageInfo. A missing class or constructor, or a constructor that throws,
            // becomes an IllegalStateException naming the class.
            return info == null ? type.getConstructor().newInstance() : type.getConstructor(BuildPackageInfo.class).newInstance(info);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no channel class " + className, e);
        }
    }
}
