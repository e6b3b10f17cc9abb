package com.pribenia.railway;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.pribenia.idlerailway";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String gameType = "A";
    public static final String params = "{\"isShowReview\":1,\"reviewUrl\":\"https://play.google.com/store/apps/details?id=com.pribenia.idlerailway\",\"isUseUmeng\":1,\"umengAppkey\":\"YOUR_UMENG_APPKEY\",\"umengChannel\":\"Android\",\"isUseGameAnalytics\":1,\"gameAnalyticsGamekey\":\"YOUR_GAMEANALYTICS_GAMEKEY\",\"gameAnalyticsSecretkey\":\"YOUR_GAMEANALYTICS_SECRETKEY\",\"isVerifySign\":1,\"isCommonLog\":0}";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "1.0.3";
}
