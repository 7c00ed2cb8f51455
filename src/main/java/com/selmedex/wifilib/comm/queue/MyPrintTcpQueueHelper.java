/*
 * Wraps a job-queue JobManager set up with exactly one consumer, so packet jobs added through
 * addJob run one after another. getDefault lazily builds a shared instance from
 * WifiModuleContext's app context. Each job gets a random UUID tag, which is returned so
 * cancelJobById can cancel it later. release destroys the manager on a background thread.
 */
package com.selmedex.wifilib.comm.queue;

import android.content.Context;
import android.util.Log;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.TagConstraint;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.selmedex.wifilib.comm.WifiModuleContext;

import java.util.UUID;

/**
 * 唯一线程打印队列
 */
public class MyPrintTcpQueueHelper {

    private JobManager jobManager;
    private Context appContext;
    private static MyPrintTcpQueueHelper sDefault;
    /**
     * Every job built from getDefaultParams shares this group, which the job queue runs serially
     * in addition to the single-consumer limit.
     */
    public static final String GROUP_ID = "group1";//同组任务串行执行
    public static final int priority = 10;

    /**
     * synchronized so that concurrent first calls create only one instance. The constructor is
     * public, so other callers can still build separate queues.
     */
    public static synchronized MyPrintTcpQueueHelper getDefault() {
        if (sDefault == null) {
            sDefault = new MyPrintTcpQueueHelper(WifiModuleContext.getAppContext());
        }
        return sDefault;
    }

    public MyPrintTcpQueueHelper(Context appContext) {
        this.appContext = appContext;
        init();
    }

    private void init() {


        // The logger drops debug and verbose output and forwards only errors to Log.e, after
        // formatting the text with its args.
        Configuration.Builder builder = new Configuration.Builder(appContext)
                .customLogger(new CustomLogger() {
                    private static final String TAG = "JOBS";

                    @Override
                    public boolean isDebugEnabled() {
                        return true;
                    }

                    @Override
                    public void d(String text, Object... args) {
                    }

                    @Override
                    public void e(Throwable t, String text, Object... args) {
                        Log.e(TAG, String.format(text, args), t);
                    }

                    @Override
                    public void e(String text, Object... args) {
                        Log.e(TAG, String.format(text, args));
                    }

                    @Override
                    public void v(String text, Object... args) {
                    }
                })
                .minConsumerCount(1)//always keep at least one consumer alive
                .maxConsumerCount(1)//only one consumer at a time
                .loadFactor(1)//1 job per consumer
                .consumerKeepAlive(120);//wait 2 minute

        jobManager = new JobManager(builder.build());
    }

    /**
     * Stops and destroys the JobManager; destroy waits for the consumers, which the main thread
     * may not do, so it runs on a thread of its own.
     */
    public void release() {
        new Thread(jobManager::destroy, "MyPrintTcpQueueHelper-release").start();
    }

    public Params getDefaultParams() {
        return new Params(priority).groupBy(GROUP_ID);
    }


    public String addJob(MyTcpProcessPacket packet) {
        String id = UUID.randomUUID().toString();
        // addJobInBackground returns before the job is stored, so the id is usable at once even
        // though the job may not yet be queued.
        jobManager.addJobInBackground(new MyJob(getDefaultParams().addTags(id), packet));
        return id;
    }

    public void cancelJobById(String id) {
        // With a null callback, cancellation runs in the background and its result is not
        // reported; ANY matches the jobs carrying this tag.
        jobManager.cancelJobsInBackground(null, TagConstraint.ANY, id);
    }

}
