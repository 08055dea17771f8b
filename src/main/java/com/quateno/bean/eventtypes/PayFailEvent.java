package com.quateno.bean.eventtypes;

/** A payment was not made (cancelled or refused). from is the VIP screen's source that started it. */
public class PayFailEvent {
    public final int from;

    public PayFailEvent(int from) {
        this.from = from;
    }
}
