/*
 * Runs one queued packet send inside the job queue and hands the outcome to the Rx emitter stored
 * in MyTcpProcessPacket. onRun blocks its consumer thread until the send finishes. Under the
 * single-consumer queue, the next packet therefore starts only after this one's result or error
 * has been delivered.
 */
package com.selmedex.wifilib.comm.queue;

import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.selmedex.wifilib.comm.ProcessPub;

import io.reactivex.Notification;
import io.reactivex.ObservableEmitter;

public class MyJob extends Job {

    private MyTcpProcessPacket<ProcessPub> myTcpProcessPacket;

    protected MyJob(Params params, MyTcpProcessPacket<ProcessPub> myTcpProcessPacket) {
        super(params);
        this.myTcpProcessPacket = myTcpProcessPacket;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        ObservableEmitter<Object> emitter = myTcpProcessPacket.getEmitter();
        // isNoWaitResult true chooses performSendPack, false chooses sendPackAsync. materialize
        // turns a failure into a Notification, so the error reaches the emitter instead of
        // escaping onRun.
        Notification<?> notification = (myTcpProcessPacket.isNoWaitResult()
                ? myTcpProcessPacket.getConnectManager().performSendPack(myTcpProcessPacket.getProcessPub())
                : myTcpProcessPacket.getConnectManager().sendPackAsync(myTcpProcessPacket.getProcessPub()))
                .materialize().blockingGet();

        Throwable e = notification.getError();
        if (e == null) {
            // Exactly one value is emitted, then the stream completes.
            emitter.onNext(notification.getValue());
            emitter.onComplete();
        } else {
            if (!emitter.tryOnError(e)) {
                // The downstream may already be disposed; don't crash here.
                Log.w("MyJob", "emitter.tryOnError() return false, upstream has disposed");
            }
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }

}
