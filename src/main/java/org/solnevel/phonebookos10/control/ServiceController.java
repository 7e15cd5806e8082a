/*
 * Lazily created singleton that starts and stops the incoming-call, outgoing-call and BatMay
 * services through the Context saved on the first getInstance call. The outgoing and BatMay
 * intents are built once and reused. Before the outgoing service is started or stopped, and before
 * BatMay is stopped, any running instance is released. Each stop method sleeps 200 ms on the
 * calling thread first.
 */
package org.solnevel.phonebookos10.control;

import android.content.Context;
import android.content.Intent;

import org.solnevel.phonebookos10.services.BatMayService;
import org.solnevel.phonebookos10.services.OutGoingCallService;
import org.solnevel.phonebookos10.services.SerViceInComing;

public class ServiceController {
    /**
     * Created by the first getInstance call; later calls ignore their context argument.
     */
    private static ServiceController instance = null;
    private Context context = null;
    private Intent outgoingIntent;
    private Intent batMayIntent;

    private ServiceController() {
    }

    private ServiceController(Context context) {
        this.context = context;
    }

    public static ServiceController getInstance(Context context) {
        // If the first call passes null, the no-argument constructor is used and context stays
        // null for the life of the singleton.
        if (instance == null)
            instance = context != null ? new ServiceController(context) : new ServiceController();
        return instance;
    }

    public void startIncomingService() {
        Intent intent = new Intent(context, SerViceInComing.class);
        context.startService(intent);
    }

    public void stopIncomingService() {
        try {
            // Blocks the caller for 200 ms; if interrupted, the stack trace is printed and the
            // stop still goes ahead.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, SerViceInComing.class);
        context.stopService(intent);
    }

    public void startOutgoingService() {
        if (outgoingIntent == null)
            outgoingIntent = new Intent(context, OutGoingCallService.class);
        // Any running instance is released before the service is started again.
        if (OutGoingCallService.getInstance() != null) {
            OutGoingCallService.getInstance().release();
        }
        context.startService(outgoingIntent);
    }

    public void stopOutgoingService() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (outgoingIntent == null)
            outgoingIntent = new Intent(context, OutGoingCallService.class);
        if (OutGoingCallService.getInstance() != null) {
            OutGoingCallService.getInstance().release();
        }
        context.stopService(outgoingIntent);
    }

    public void startBatMayService() {
        if (batMayIntent == null)
            batMayIntent = new Intent(context, BatMayService.class);
        context.startService(batMayIntent);
    }

    public void stopBatMayService() {

        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (batMayIntent == null)
            batMayIntent = new Intent(context, BatMayService.class);
        if (BatMayService.getInstance() != null) {
            BatMayService.getInstance().release();
        }
        context.stopService(batMayIntent);
    }
}
