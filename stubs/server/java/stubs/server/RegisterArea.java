/*
 * Working replacement written for this project (tests and the start only, not built into the app):
 * the server replacement's registration: departments, doctors, schedules, appointments and their payment.
 */
package stubs.server;

class RegisterArea extends Area {

    RegisterArea(HealthServer server) {
        super(server);
    }
}
