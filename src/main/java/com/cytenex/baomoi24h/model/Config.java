package com.cytenex.baomoi24h.model;

/**
 * The ad settings the config request loads; Gson fills the fields by name.
 */
public class Config {

    public static Config instance;

    public String admobsource = "";
    public String adx_banner_medium_list_id;
    public String adx_banner_medium_detail_id;
    public String adx_banner_native_list_id;
    public String adx_banner_medium_detail_inside_id;
    public String adx_smart_banner_view_arc;
    public int list_banner_try;

    /**
     * An empty config until one is loaded.
     */
    public static Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }

        return instance;
    }
}
