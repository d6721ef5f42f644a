package com.le.xuanyuantong.Bus.app;

public class Contects {

    /**
     * Bus server base address; net.Retrofit.getApi(String) sends it to the server of
     * Constant.Base_Url, keeping the path.
     */
    public static final String IP_MAIN = "http://bus.example/";

    // Boarding alarm (上车提醒) state kept in SharedPreferencesUtils.
    public static final String NAOLING_ON_KEY_CURRENT_STATION = "naoling_on_current_station";
    public static final String NAOLING_ON_KEY_TIQIAN_LABEL_NO = "naoling_on_tiqian_label_no";
    public static final String NAOLING_ON_KEY_STATION_LIST = "naoling_on_station_list";
    public static final String NAOLING_ON_KEY_LINE_NO = "naoling_on_line_no";
    public static final String NAOLING_ON_KEY_IS_UP_DOWN = "naoling_on_is_up_down";

    // Alighting alarm (下车提醒) state.
    public static final String NAOLING_OFF_KEY_CURRENT_STATION = "naoling_off_current_station";
    public static final String NAOLING_OFF_KEY_TIQIAN_LABEL_NO = "naoling_off_tiqian_label_no";
    public static final String NAOLING_OFF_KEY_STATION_LIST = "naoling_off_station_list";
    public static final String NAOLING_OFF_KEY_LINE_NO = "naoling_off_line_no";
    public static final String NAOLING_OFF_KEY_IS_UP_DOWN = "naoling_off_is_up_down";
}
