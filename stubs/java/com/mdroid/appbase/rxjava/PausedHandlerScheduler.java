// Replacement for the mdroid helper library (not served): an RxJava 1 scheduler that runs actions on a
// Handler, e.g. BaseFragment.getHandler(), which holds them while the screen has no view.
package com.mdroid.appbase.rxjava;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class PausedHandlerScheduler extends Scheduler {

    private final Handler mHandler;

    private PausedHandlerScheduler(Handler handler) {
        mHandler = handler;
    }

    public static Scheduler from(Handler handler) {
        return new PausedHandlerScheduler(handler);
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(mHandler);
    }

    private static class HandlerWorker extends Worker {
        private final Handler mHandler;
        private volatile boolean mUnsubscribed;

        HandlerWorker(Handler handler) {
            mHandler = handler;
        }

        @Override
        public Subscription schedule(Action0 action) {
            return schedule(action, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public Subscription schedule(final Action0 action, long delayTime, TimeUnit unit) {
            if (mUnsubscribed) {
                return Subscriptions.unsubscribed();
            }
            final Runnable run = new Runnable() {
                @Override
                public void run() {
                    if (!mUnsubscribed) {
                        action.call();
                    }
                }
            };
            Message message = Message.obtain(mHandler, run);
            message.obj = this;
            mHandler.sendMessageDelayed(message, unit.toMillis(delayTime));
            return Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    mHandler.removeCallbacks(run, HandlerWorker.this);
                }
            });
        }

        @Override
        public void unsubscribe() {
            mUnsubscribed = true;
            mHandler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isUnsubscribed() {
            return mUnsubscribed;
        }
    }
}
