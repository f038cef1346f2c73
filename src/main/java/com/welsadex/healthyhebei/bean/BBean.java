/*
 * Generic serializable reply wrapper with code and message strings plus a data payload of type T.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class BBean<T> implements Serializable {

    public String code;
    public String msg;
    public T data;
}
