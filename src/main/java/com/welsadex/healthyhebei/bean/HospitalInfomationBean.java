/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class HospitalInfomationBean implements Serializable {
}
