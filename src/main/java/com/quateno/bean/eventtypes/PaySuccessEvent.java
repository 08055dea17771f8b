package com.quateno.bean.eventtypes;

/** A payment succeeded. from is the VIP screen's source that started it. */
public class PaySuccessEvent {
    public final int from;

    public PaySuccessEvent(int from) {
        this.from = from;
    }
}
