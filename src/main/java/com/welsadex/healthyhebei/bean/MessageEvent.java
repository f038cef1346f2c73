/*
 * Wraps a single String payload read through getEventBus and written through setEventBus. The
 * payload is null until it is set.
 */
package com.welsadex.healthyhebei.bean;

public  class MessageEvent {
    private String eventBus;

    public String getEventBus() {
        return eventBus;
    }

    public void setEventBus(String eventBus) {
        this.eventBus = eventBus;
    }

}
