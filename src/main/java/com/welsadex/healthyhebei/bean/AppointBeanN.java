package com.welsadex.healthyhebei.bean;

/**
 * The app.appointment.list item under the name the appointment tabs use. It is the same record as
 * MyReg2BeanN, so a row handed on to MyRegDetailsActivity reads as one.
 */
public class AppointBeanN extends MyReg2BeanN {
}
