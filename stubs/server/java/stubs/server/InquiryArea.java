/*
 * Working replacement written for this project (tests and the start only, not built into the app):
 * the server replacement's online inquiry: doctors, inquiries and their orders, chat, survey.
 */
package stubs.server;

class InquiryArea extends Area {

    InquiryArea(HealthServer server) {
        super(server);
    }
}
