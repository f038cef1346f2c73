/*
 * Working replacement written for this project (tests and the start only, not built into the app):
 * the server replacement's costs: card and inpatient balances, recharge orders, payment records, inpatient stays.
 */
package stubs.server;

class CostArea extends Area {

    CostArea(HealthServer server) {
        super(server);
    }
}
