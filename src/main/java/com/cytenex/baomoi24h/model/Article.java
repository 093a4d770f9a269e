package com.cytenex.baomoi24h.model;

import java.io.Serializable;

/**
 * One article as the news API sends it; Gson fills the fields by name.
 */
public class Article implements Serializable {

    public String id;
    public String source;
    public String thumb;
    public String title;
    public String summary;
    public String site;
    public String sub_site;
    public String publishedDate;
    public String viewCount;
    public String nextpage;
    public String content;
}
