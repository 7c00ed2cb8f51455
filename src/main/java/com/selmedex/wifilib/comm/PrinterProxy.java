/*
 * Turns calls on a proxied interface into printer commands, each returned as an Observable. The
 * command class is taken from the first type argument of the method's generic return type. An
 * @Receive method streams every incoming packet with that command's byte; any other method turns
 * its first argument into command data and queues the command on MyPrintTcpQueueHelper together
 * with the emitter. Sync blocks the subscribing thread until the single result arrives, and Async
 * subscribes on an io thread and delivers on the main thread.
 */
package com.selmedex.wifilib.comm;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.myException.PException;
import com.selmedex.wifilib.comm.queue.MyPrintTcpQueueHelper;
import com.selmedex.wifilib.comm.queue.MyTcpProcessPacket;
import com.selmedex.wifilib.comm.util.EmitterObserver;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.GenericSignatureFormatError;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.MalformedParameterizedTypeException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class PrinterProxy implements InvocationHandler {
    private PrintConnectManager mConnectManager;
    private MyPrintTcpQueueHelper mQueue;

    public PrinterProxy(PrintConnectManager connectManager, MyPrintTcpQueueHelper queue) {
        mConnectManager = connectManager;
        mQueue = queue;
    }

    @Override
    public Observable<?> invoke(Object proxy, Method method, Object[] args) throws Throwable {

        // Nothing runs until subscription, and each subscription builds its own command instance.
        // Any failure, including a null from getTClass that makes newInstance throw, goes to
        // onError rather than being thrown.
        return Observable.create(emitter -> {
            try {

                ProcessPub processPub = (ProcessPub) getTClass(method).newInstance();
                IPrinter.Receive receive = method.getAnnotation(IPrinter.Receive.class);
                // The same instance parses every matching packet, so each emitted item is that
                // instance with its result replaced by the latest packet.
                if (receive != null) {
                    // @Receive 只接收数据
                    mConnectManager.getPacketPublishSubject()
                            .filter(v2Packet -> v2Packet.getCmd() == processPub.getCmd())
                            .map(processPub::processResultPacket)
                            .subscribe(new EmitterObserver<>(emitter));
                    return;
                }


                WifiModuleContext.LOGGER.d("sendCmd: %s", processPub.getClass().getSimpleName());
                boolean noWaitResult = method.getAnnotation(IPrinter.NoWaitResult.class) != null;

                // Only the first argument is used and it must be a BaseWifiBean; a failed cast or
                // an error inside convert2Data surfaces as PException 10.
                try {
                    if (args == null || args.length == 0) {
                        processPub.convert2Data(null);
                    } else {
                        processPub.convert2Data((BaseWifiBean) args[0]);
                    }
                } catch (Exception e) {
                    throw new PException(10, e);
                }

                // The emitter is handed to the job instead of being finished here; disposing the
                // subscription cancels the job by the id that addJob returned.
                String jobId = mQueue.addJob(new MyTcpProcessPacket<>(processPub, emitter, mConnectManager, noWaitResult));
                emitter.setCancellable(() -> mQueue.cancelJobById(jobId));
            } catch (Throwable tx) {
                emitter.onError(tx);
            }

        });
    }

    /**
     * For a return type such as Observable<X>, returns X. Returns null when the return type has no
     * type arguments or the first one is not a plain class, such as a wildcard.
     */
    private static Class getTClass(Method method) {
        try {
            return (Class) ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        } catch (GenericSignatureFormatError | TypeNotPresentException | MalformedParameterizedTypeException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            // 返回类型的泛型参数不是具体类时忽略
        }
        return null;
    }

    private static Type[] getTType(Method method) {
        try {
            return ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments();
        } catch (GenericSignatureFormatError | TypeNotPresentException | MalformedParameterizedTypeException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
        }
        return null;
    }


    public static class Sync extends PrinterProxy {
        public Sync(PrintConnectManager connectManager, MyPrintTcpQueueHelper queue) {
            super(connectManager, queue);
        }


        @Override
        public Observable invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // The whole exchange runs inside fromCallable on whichever thread subscribes, and that
            // thread blocks in blockingGet until the command finishes.
            return Observable.fromCallable(() -> {
                if (method.getAnnotation(IPrinter.Receive.class) != null) {
                    throw new UnsupportedOperationException("Sync不支持@Receive模式");
                }

                Object item;
                try {
                    Observable observable = super.invoke(proxy, method, args);
                    //noinspection unchecked
                    Single single = observable.singleOrError();
                    Notification notification = (Notification) single.materialize().blockingGet();
                    Throwable throwable = notification.getError();
                    if (throwable != null) {
                        throw asException(throwable);
                    }
                    item = notification.getValue();
                } catch (Throwable throwable) {
                    throw asException(throwable);
                }

                return item;
            });
        }

        /**
         * Throwables that are not Exceptions, such as Errors, are wrapped so they fit the
         * Callable's throws Exception clause.
         */
        private static Exception asException(Throwable throwable) throws Exception {
            if (throwable instanceof Exception) {
                return (Exception) throwable;
            }
            return new Exception("ThrowableAsException", throwable);
        }

    }


    public static class Async extends PrinterProxy {
        public Async(PrintConnectManager connectManager, MyPrintTcpQueueHelper queue) {
            super(connectManager, queue);
        }


        @Override
        public Observable invoke(Object proxy, Method method, Object[] args) throws Throwable {
            return super.invoke(proxy, method, args)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }
}
