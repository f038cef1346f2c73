/*
 * Serializable survey switch record holding a stop flag as text plus separate on, off and click
 * URLs.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class SurveySwitchBean implements Serializable{
    public String id;
    public String name;
    public String content;
    public String is_stop;
    public String title;
    public String on_url;
    public String off_url;
    public String click_url;
}
