package com.quateno.bean.eventtypes;

/** A payment could not be started. from is the VIP screen's source that started it. */
public class PayErrorEvent {
    public final int from;

    public PayErrorEvent(int from) {
        this.from = from;
    }
}
