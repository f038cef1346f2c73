/*
 * Working replacement written for this project (tests and the start only, not built into the app):
 * the server replacement's evaluations, followed doctors and the health file.
 */
package stubs.server;

class EvaluateArea extends Area {

    EvaluateArea(HealthServer server) {
        super(server);
    }
}
