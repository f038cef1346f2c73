/*
 * Working replacement written for this project (tests and the start only, not built into the app):
 * the server replacement's services: escort, service orders, health news, triage, insurance, health care, videos.
 */
package stubs.server;

class ServiceArea extends Area {

    ServiceArea(HealthServer server) {
        super(server);
    }
}
