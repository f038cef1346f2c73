/*
 * Working replacement written for this project (tests and the start only, not built into the app):
 * the server replacement's reports and the hospital guide: lab and exam reports, hospital profile, buildings, floors.
 */
package stubs.server;

class ReportArea extends Area {

    ReportArea(HealthServer server) {
        super(server);
    }
}
