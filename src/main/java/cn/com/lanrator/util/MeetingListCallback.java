package cn.com.lanrator.util;

/** Told by Login1Activity when the room list has arrived. */
public interface MeetingListCallback {
	void onMeetingListReceived();

	void onBack();
}
