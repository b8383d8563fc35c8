/*
 * getAreaConfigs builds a fresh list of four countries on each call, all sharing the current API
 * and web bases. It swaps in MyApplication.mAreaConfig wherever its country code matches. The
 * other helpers read mAreaConfig directly and fall back to Kenya's code 254 and the sign KSh when
 * it is null or lacks that field.
 */
package com.elrotia.agent.util;

import com.elrotia.agent.bean.AreaConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Facts of the chosen country (MyApplication.mAreaConfig); Kenya when none is chosen.
 */
public class AreaUtils {

    private static final String KENYA_COUNTRY_CODE = "254";
    private static final String KENYA_CURRENCY = "KSh";

    /**
     * The countries the app serves; the chosen one is returned as the same object.
     */
    public static List<AreaConfig> getAreaConfigs() {
        String host = CommonCode.getApiUrl("");
        String h5Prefix = CommonCode.getWapUrl("");
        List<AreaConfig> configs = new ArrayList<>();
        configs.add(new AreaConfig(host, h5Prefix, "", KENYA_CURRENCY, "Kenya", "KE", KENYA_COUNTRY_CODE, ""));
        configs.add(new AreaConfig(host, h5Prefix, "", "UGX", "Uganda", "UG", "256", ""));
        configs.add(new AreaConfig(host, h5Prefix, "", "NGN", "Nigeria", "NG", "234", ""));
        configs.add(new AreaConfig(host, h5Prefix, "", "GHS", "Ghana", "GH", "233", ""));
        // The built-in entries and the chosen config are compared by country code, not by
        // identity.
        AreaConfig chosen = MyApplication.mAreaConfig;
        if (chosen != null) {
            for (int i = 0; i < configs.size(); i++) {
                // A chosen config whose code is null or unknown matches no entry. The list then
                // keeps only the four built-in objects.
                if (configs.get(i).countryCode.equals(chosen.countryCode)) {
                    configs.set(i, chosen);
                }
            }
        }
        return configs;
    }

    public static boolean isKenya() {
        AreaConfig config = MyApplication.mAreaConfig;
        // A null config or a null code counts as Kenya, matching the defaults elsewhere in this
        // class.
        return config == null || config.countryCode == null || KENYA_COUNTRY_CODE.equals(config.countryCode);
    }

    public static String getCurrencySign() {
        AreaConfig config = MyApplication.mAreaConfig;
        // An empty currency falls back too; for example, currency "" gives "KSh".
        if (config == null || KiliUtils.isEmpty(config.currency)) {
            return KENYA_CURRENCY;
        }
        return config.currency;
    }

    public static String getCurrencySignWithSpace() {
        return getCurrencySign() + " ";
    }

    public static String getCurrencySignWithBrackets() {
        // For example, this gives "(UGX)" for Uganda and "(KSh)" when nothing is chosen.
        return "(" + getCurrencySign() + ")";
    }
}
