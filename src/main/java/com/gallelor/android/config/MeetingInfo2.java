package com.gallelor.android.config;

/** Meeting information slot of ActiveMeeting7Activity; nothing reads or fills it yet. */
public class MeetingInfo2 {
}
