package com.elrotia.agent.util;

import java.io.File;

public class Constant {

    /**
     * Where pictures are compressed before they are uploaded.
     */
    public static final String CACHE_DIR_IMG_UPLOADING = uploadingDir();

    /**
     * Sends an SMS code (form: type, phone, client).
     */
    public static final String URL_SEND_VALID_CODE = CommonCode.getApiUrl("/v1/siteCode/buyer/send_captcha");

    /**
     * Checks the SMS code and adds the bank account (form: phone, type, captcha, account_type,
     * account_no, account_name); data "1" on success.
     */
    public static final String URL_CHECK_VALID_CODE = CommonCode.getApiUrl("/buyer/v1/siteCode/bankcards/add");

    private static String uploadingDir() {
        File base = MyApplication.getInstance() != null
                ? MyApplication.getInstance().getCacheDir()
                : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "img_uploading").getPath();
    }
}
