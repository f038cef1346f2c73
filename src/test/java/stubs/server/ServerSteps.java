package stubs.server;

/** What passes at the server replacement without a screen: time. */
public final class ServerSteps {

    private ServerSteps() {
    }

    /** Half an hour passes for the consultation of this order number. */
    public static void halfAnHourPasses(HealthServer server, String orderNo) {
        for (InquiryArea.Inquiry q : server.area(InquiryArea.class).inquiries.values()) {
            if (q.orderNo.equals(orderNo)) q.created -= 30 * 60 * 1000L + 1;
        }
    }
}
