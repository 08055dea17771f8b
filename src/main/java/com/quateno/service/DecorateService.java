package com.quateno.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Keeps the chat decoration the user set up running in the background. */
public class DecorateService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
