package com.elrotia.agent.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrotia.agent.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Server addresses, the shared title bar and login helpers.
 * The three bases come from the system property "agent.server.url" when it is set (one base
 * serving the shop API, the parcel API and the web pages), else from the real hosts.
 */
public class CommonCode {

    public static final String SERVER_URL_PROPERTY = "agent.server.url";
    private static final String DEFAULT_API_URL = "https://api.shop.example";
    private static final String DEFAULT_DMS_API_URL = "https://dms.shop.example";
    private static final String DEFAULT_WAP_URL = "https://m.shop.example";
    private static final String DEFAULT_COUNTRY_CODE = "254";

    private static final Pattern AFRICA_MOBILE = Pattern.compile("^0?[1-9][0-9]{7,9}$");

    private static String base(String defaultUrl) {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            url = defaultUrl;
        }
        url = url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public static String getApiUrl(String path) {
        return base(DEFAULT_API_URL) + path;
    }

    public static String getDmsApiUrl(String path) {
        return base(DEFAULT_DMS_API_URL) + path;
    }

    public static String getWapUrl(String path) {
        return base(DEFAULT_WAP_URL) + path;
    }

    public static void initTitle(Activity activity, int titleRes) {
        initTitle(activity, titleRes, true, false);
    }

    /**
     * Fills the included layout_top_bar: the title text, the back arrow (shown when showBack,
     * closes the activity) and the right icon (shown when showRight; its image and click are the
     * caller's).
     */
    public static void initTitle(final Activity activity, int titleRes, boolean showBack, boolean showRight) {
        TextView title = activity.findViewById(R.id.tv_top_title);
        if (title != null) {
            title.setText(titleRes);
        }
        ImageView back = activity.findViewById(R.id.iv_top_back);
        if (back != null) {
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
        ImageView right = activity.findViewById(R.id.iv_top_right);
        if (right != null) {
            right.setVisibility(showRight ? View.VISIBLE : View.GONE);
        }
    }

    public static boolean isMobileAfrica(String phone) {
        return phone != null && AFRICA_MOBILE.matcher(phone.trim()).matches();
    }

    public static void loginSuccess(String key, String userId) {
        MyApplication.getInstance().getSharedPreferences(AuthManager.FILE_AUTH, Context.MODE_PRIVATE).edit()
                .putString("key", key)
                .putString("userid", userId)
                .apply();
    }

    /**
     * Fills the country-code spinner (the chosen country first, "+254" by default) and keeps the
     * phone field's hint in step with the selected code.
     */
    public static void initPhoneTip(final Activity activity, final EditText phoneEdit, Spinner countrySpinner) {
        List<String> codes = new ArrayList<>();
        if (MyApplication.mAreaConfig != null && MyApplication.mAreaConfig.countryCode != null) {
            codes.add("+" + MyApplication.mAreaConfig.countryCode);
        }
        if (!codes.contains("+" + DEFAULT_COUNTRY_CODE)) {
            codes.add("+" + DEFAULT_COUNTRY_CODE);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, codes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(adapter);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                phoneEdit.setHint("Phone number without " + parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        countrySpinner.setSelection(0);
        phoneEdit.setHint("Phone number without " + codes.get(0));
    }
}
