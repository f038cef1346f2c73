/*
 * Working replacement written for this project (tests and the start only, not built into the app):
 * the server replacement's the video meeting's invitations.
 */
package stubs.server;

class MeetingArea extends Area {

    MeetingArea(HealthServer server) {
        super(server);
    }
}
