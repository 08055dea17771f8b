package com.quateno.bean.eventtypes;

/** The stored user info has been replaced. */
public class RefreshUserInfoEvent {
}
