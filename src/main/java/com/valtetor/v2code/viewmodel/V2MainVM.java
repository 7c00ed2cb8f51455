/*
 * Renders the label layout into printer data and sends it to the connected device over the Wi-Fi
 * link, showing progress through setLoading and results as toasts. sendPrintData waits one second,
 * then sends the start command, the print parameters and the multiline printer data in turn. The
 * deprecated downloadFileNew snapshots the view, scales it to display points and grays it. It then
 * splits the image into column ranges and files and concatenates every download command after the
 * start command. downloadFile sends drawable beans directly between download begin and end
 * commands, with retries. The static snapshot helpers turn a view region into a bitmap, flipped
 * vertically for some device classes.
 */
package com.valtetor.v2code.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import cn.selrora.log.L;
import cn.selrora.log.Logger;
import cn.selrora.util.RunTimeAssert;

import com.valtetor.printer.R;
import com.valtetor.util.ToastUtils;
import com.valtetor.v2code.App;
import com.valtetor.v2code.entity.DownloadFileBean;
import com.valtetor.v2code.utils.CommErrorConsumer;
import com.valtetor.v2code.utils.ProcessBitmapUtils;
import com.valtetor.v2code.utils.RxUtil;
import com.valtetor.v2code.utils.ktx.DebugKt;
import com.valtetor.v2code.utils.ktx.ErrorUtil;
import com.valtetor.v2code.utils.ktx.WifiLibKt;
import com.valtetor.v2code.view.dragview.drawhelper.DisplayContentLayout;
import com.valtetor.v2code.viewmodel.base.NoViewModel;
import com.renririo.wifi.WifiConnectHelper;
import com.renririo.wifi.WifiException;
import com.selmedex.wifilib.comm.Bean.DevStatusBean;
import com.selmedex.wifilib.comm.Bean.DownLoadBegin;
import com.selmedex.wifilib.comm.Bean.DownLoadEnd;
import com.selmedex.wifilib.comm.Bean.DrawableBean;
import com.selmedex.wifilib.comm.Bean.FileBeginBean;
import com.selmedex.wifilib.comm.Bean.FileDetailBean;
import com.selmedex.wifilib.comm.Bean.PrintParams;
import com.selmedex.wifilib.comm.Bean.ResultCodeBean;
import com.selmedex.wifilib.comm.IPrinter;
import com.selmedex.wifilib.comm.IPrinterHelper;
import com.selmedex.wifilib.comm.PRINT_CONST;
import com.selmedex.wifilib.comm.processer.Process_10_DOWNLOAD_BEGIN;
import com.selmedex.wifilib.comm.processer.Process_1F_DOWNLOAD_END;
import com.selmedex.wifilib.comm.util.Lg;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class V2MainVM extends NoViewModel {

    private static final Logger logger = L.withTag("V2MainVM");

    /**
     * This is the shared Wi-Fi view model from App; its device status is read at send time, not
     * cached here.
     */
    private V2WifiVM wifiVm = App.Companion.getWifiVm();

    public V2MainVM(Application application) {
        super(application);
    }

    /**
     * Bound to the looper of the thread that constructs this view model.
     */
    Handler handler = new Handler();


    /**
     * Builds a range that covers columns beginX to lastX inclusive and every row from 0 to
     * PrintParams.currentHighPoint - 1, tagged with the given gray type.
     */
    private FileBeginBean createFileBeginBean(int beginX, int lastX, int grayType) {
        FileBeginBean fileBeginBean = new FileBeginBean();
        fileBeginBean.setBeginX(beginX);
        fileBeginBean.setEndX(lastX);
        fileBeginBean.setBeginY(0);
        fileBeginBean.setEndY(PrintParams.currentHighPoint - 1);
        fileBeginBean.setGrayType(grayType);
        return fileBeginBean;
    }

    /**
     * Returns 1 only when curX lies inside an inclusive range whose gray type is 1; any other
     * column, including one outside every range, gives 0.
     */
    private int getFileGreyType(List<FileBeginBean> grayFileBeginBeans, int curX) {
        for (FileBeginBean grayFileBeginBean : grayFileBeginBeans) {
            if (curX >= grayFileBeginBean.getBeginX() && curX <= grayFileBeginBean.getEndX()
                    && grayFileBeginBean.getGrayType() == 1) {
                return 1;
            }
        }
        return 0;
    }

    public void sendPrintData(List<DrawableBean> dataList, DisplayContentLayout layout,
                              int startX, int lastXExclusive) {
        // Nothing is sent unless the Wi-Fi view model reports the device idle.
        if (!wifiVm.isDevIdleOrToast()) {
            return;
        }

        // A negative start is clamped to 0; an empty or inverted range, e.g. startX 120 with
        // lastXExclusive 120, shows the empty-content toast and sends nothing.
        int startXFinal = Math.max(startX, 0);
        if (lastXExclusive <= startXFinal) {
            ToastUtils.showToast(App.getInstance(), App.getInstance().getResources().getString(R.string.print_content_empty));
            return;
        }

        Log.d("zhou", "lastXExclusive=" + lastXExclusive +
                " startX=" + startXFinal);

        // The timer emits on the main thread, so the device status is read there. Each flatMap
        // step starts only after the previous one emits. Any error is toasted, and the success
        // toast appears only on completion.
        Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .flatMap(l -> {
                    DevStatusBean dev = wifiVm.devStatus.getValue();
                    if (dev == null) {
                        // Error code -5 marks a missing device status and reaches ErrorUtil.toast
                        // through the subscriber.
                        throw new WifiException(-5);
                    }
                    // 开始传输
                    return WifiConnectHelper.sendStartCmd(dev)
                            .flatMap(startResponse -> App.Companion.getPrintParamConfigManager().sendPrintParam(dev))
                            .flatMap(printParamOk -> App.Companion.getMultilinePrinter().sendPrintData(dev, layout, startXFinal, lastXExclusive));
                })

                .doOnSubscribe(disposable -> setLoading(true))
                .doFinally(() -> setLoading(false))
                .subscribe(RxUtil::nothing, e -> ErrorUtil.toast(e),
                        () -> ToastUtils.showToast(App.getInstance(), App.getInstance().getResources()
                                .getString(R.string.link_transfer_success)));
    }

    /**
     * Uses the same guards as sendPrintData, but builds the bitmap here and sends it as explicit
     * download commands.
     */
    @Deprecated
    public void downloadFileNew(List<DrawableBean> dataList, DisplayContentLayout layout,
                                int startX, int lastXExclusive) {
        if (!wifiVm.isDevIdleOrToast()) {
            return;
        }

        int startXFinal = Math.max(startX, 0);
        if (lastXExclusive <= startXFinal) {
            ToastUtils.showToast(App.getInstance(), App.getInstance().getResources().getString(R.string.print_content_empty));
            return;
        }

        Log.d("zhou", "lastXExclusive=" + lastXExclusive +
                " startX=" + startXFinal);

        // The two-second timer fires on the main thread so the map step can draw the view.
        // observeOn(io) then moves scaling, splitting and command building off that thread, and
        // the second observeOn brings the results back to the main thread.
        Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(l -> {
                    DevStatusBean dev = wifiVm.devStatus.getValue();
                    if (dev == null) {
                        throw new WifiException(-5);
                    }
                    Log.d("zhou", "loadbitmap start");
                    // Captures columns [startXFinal, lastXExclusive) over the full layout height;
                    // snapshot may narrow the width to what the device can print.
                    Bitmap bitmap = snapshot(layout, startXFinal, lastXExclusive, 0, layout.getHeight(), dev);
                    Log.d("zhou", "loadbitmap end");

                    return Pair.create(dev, bitmap);
                })
                .observeOn(Schedulers.io())
                .flatMap(pair -> {
                    DevStatusBean dev = pair.first;
                    Bitmap snapshot = pair.second;

                    Bitmap bitmap;
                    // Width is scaled by the same factor that snapshot divides by, then converted
                    // to display points, while height is converted directly; e.g. a
                    // 1100-pixel-wide snapshot becomes px2DisplayPoint(800) columns.
                    int targetWidth = PrintParams.px2DisplayPoint(Math.round(snapshot.getWidth() * 0.72727275f));
                    int targetHeight = PrintParams.px2DisplayPoint(snapshot.getHeight());
                    bitmap = ProcessBitmapUtils.convertToGray(ProcessBitmapUtils.resizeImage(snapshot, targetWidth, targetHeight));

                    // 真实的位图的数据
                    List<FileBeginBean> grayFileBeginBeans = new ArrayList<>();

                    // 生成内容字节的定义
                    List<FileBeginBean> fileBeginBeans = new ArrayList<>();

                    // Sorts the caller's list in place by DrawableBean's natural ordering.
                    Collections.sort(dataList);

                    for (DrawableBean bean : dataList) {
                        FileBeginBean fileBeginBean = new FileBeginBean();
                        // Positions are shifted so startXFinal becomes column 0; e.g. xPos 150,
                        // startX 100 and width 40 give the pixel span [50, 90), stored as
                        // px2DisplayPoint(50) to px2DisplayPoint(90) - 1 inclusive.
                        int curBeginX = bean.getxPos() - startXFinal;

                        fileBeginBean.setBeginX(PrintParams.px2DisplayPoint(curBeginX));
                        fileBeginBean.setBeginY(0);
                        fileBeginBean.setEndX(PrintParams.px2DisplayPoint(curBeginX + bean.getWidth()) - 1);
                        fileBeginBean.setEndY(PrintParams.currentHighPoint - 1);
                        fileBeginBean.setGrayType(0);
                        fileBeginBeans.add(fileBeginBean);
                    }

                    FileBeginBean grayCurFileBeginBean = null;

                    // Run-length pass over every output column: consecutive columns with the same
                    // gray type extend the current range, and a change starts a new one; e.g.
                    // types 0,0,1,1,0 give columns 0-1 of type 0, 2-3 of type 1 and 4 of type 0.
                    for (int whiteX = 0; whiteX < bitmap.getWidth(); whiteX++) {
                        int grayType = getFileGreyType(fileBeginBeans, whiteX);
                        if (grayCurFileBeginBean == null) {
                            grayCurFileBeginBean = createFileBeginBean(whiteX, whiteX, grayType);
                            grayFileBeginBeans.add(grayCurFileBeginBean);
                        } else {
                            if (grayType == grayCurFileBeginBean.getGrayType()) {
                                grayCurFileBeginBean.setEndX(whiteX);
                            } else {
                                grayCurFileBeginBean = createFileBeginBean(whiteX, whiteX, grayType);
                                grayFileBeginBeans.add(grayCurFileBeginBean);
                            }
                        }
                    }

                    DebugKt.saveIfDiskLog(bitmap);
                    // 生成真实的本机的位图数据
                    List<DownloadFileBean> downloadFileBeans = ProcessBitmapUtils.bitmap2Files(
                            bitmap, grayFileBeginBeans, dev.getTransferMTU());
                    logger.d("downloadFileBeans: %s", downloadFileBeans);
                    // 开始传输

                    List<Observable<?>> sendCmds = new ArrayList<>();
                    IPrinter printer = IPrinterHelper.get();
                    // 发送打印参数
                    sendCmds.add(App.Companion.getPrintParamConfigManager().sendPrintParam(dev));
                    // The begin flag is 1 when the global preference marks default print data,
                    // otherwise 0.
                    sendCmds.add(printer.downLoadBegin(new DownLoadBegin(0,
                            App.Companion.getGlobalPrefManager().isDefaultPrintData() ? (byte) 1 : 0)));
                    for (int i = 0; i < downloadFileBeans.size(); i++) {
                        DownloadFileBean downloadFileBean = downloadFileBeans.get(i);

                        List<FileDetailBean> fileDetailBeans = downloadFileBean.getFileDetailBean();
                        sendCmds.add(printer.downLoadFileBegin(downloadFileBean.getFileBeginBean()));

                        for (int j = 0; j < fileDetailBeans.size(); j++) {
                            FileDetailBean fileDetailBean = fileDetailBeans.get(j);
                            sendCmds.add(printer.downLoadFileDetail(fileDetailBean));
                        }

                        sendCmds.add(printer.downLoadFileEnd());
                    }

                    sendCmds.add(WifiLibKt.downloadEndCompat(printer, dev, new DownLoadEnd()));

                    // The download commands run only after the start command succeeds.
                    return WifiConnectHelper.sendStartCmd(dev)
                            .flatMap(startResponse -> Observable.concat(sendCmds))
                            .onErrorResumeNext(e -> {
                                // A result code of -1 is not surfaced as an error; the file and
                                // the download are closed with end commands instead. Any other
                                // error propagates to the toast handler.
                                if (e instanceof ResultCodeBean.Exception) {
                                    if (((ResultCodeBean.Exception) e).getCode() == -1) {
                                        return Observable.concat(printer.downLoadFileEnd(), printer.downLoadEnd(new DownLoadEnd()));
                                    }
                                }

                                return Observable.error(e);
                            });
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> setLoading(true))
                .doFinally(() -> setLoading(false))
                .subscribe(pub -> {

                    Lg.d("返回" + pub);
                    // Only the download-end response reports success and clears loading; the
                    // download-begin response is ignored.
                    if (pub instanceof Process_10_DOWNLOAD_BEGIN) {

                    } else if (pub instanceof Process_1F_DOWNLOAD_END) {
                        ToastUtils.showToast(App.getInstance(), App.getInstance().getResources()
                                .getString(R.string.link_transfer_success));
                        setLoading(false, "");
                    }
                }, e -> ErrorUtil.toast(e));
    }

    /**
     * Sends the beans as one download: a begin command with flag 1, one download command per bean,
     * then an end command built from lastX + 10; e.g. 3 beans fill an array of 5 commands. Loading
     * is shown at the start and cleared on the end response.
     */
    public void downloadFile(List<DrawableBean> dataList, int lastX) {
        Log.d("zhou", "lastX=" + lastX);
        setLoading(true, "");

        DownLoadEnd downLoadEnd = new DownLoadEnd(0, lastX + 10);
        Observable<?>[] list = new Observable<?>[dataList.size() + 2];

        list[0] = IPrinterHelper.get().downLoadBegin(new DownLoadBegin(1));
        for (int i = 0; i < dataList.size(); i++) {
            list[i + 1] = IPrinterHelper.get().downLoad(dataList.get(i));
        }

        list[list.length - 1] = IPrinterHelper.get().downLoadEnd(downLoadEnd);

        // retry resubscribes to the whole concatenated sequence from the begin command, up to
        // PRINT_CONST.RETRY_TIMES times; errors after that go to CommErrorConsumer.
        Observable.concatArray(list)
                .retry(PRINT_CONST.RETRY_TIMES)
                .subscribe(pub -> {
                    Log.d("zhou", "dialog 返回" + pub);
                    if (pub instanceof Process_10_DOWNLOAD_BEGIN) {

                    } else if (pub instanceof Process_1F_DOWNLOAD_END) {
                        setLoading(false, "");
                        ToastUtils.showToast(App.getInstance(), App.getInstance().getResources().getString(R.string.link_transfer_success));
                    }
                }, new CommErrorConsumer(this));
    }


    /**
     * Draws a region of view into a new RGB_565 bitmap whose origin is (startX, startY). The width
     * is the requested width, capped at the device's maximum column count in pixels divided by the
     * same factor that downloadFileNew later multiplies by. The height is lastYExclusive - startY.
     */
    public static Bitmap snapshot(View view, int startX, int lastXExclusive, int startY, int lastYExclusive, DevStatusBean dev) {
        // Callers must pass non-empty, non-negative ranges; this is asserted rather than clamped.
        RunTimeAssert.assertTrue(startX >= 0 && startX < lastXExclusive
                && startY >= 0 && startY < lastYExclusive, "外部需要保证 0 <= startX < endX, 0 <= startY < endY");

        // Devices whose class name is 1.1 or 2.0 get a vertically flipped image.
        boolean isSNMachine = dev.getClassName().equals("1.1") || dev.getClassName().equals("2.0");

        final int drawableWidth = PrintParams.displayPoint2px(dev.getMaxColumnCount());
        final int srcRectWidth = Math.round(Math.min((float) drawableWidth / 0.72727275f, lastXExclusive - startX));
        Bitmap screenshot = Bitmap.createBitmap(srcRectWidth, lastYExclusive - startY, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(screenshot);
        // The scale is set before the translate, so drawn content is first shifted to the origin
        // and then mirrored about the bitmap's horizontal centre line; swapping the two calls
        // would mirror about a different line.
        if (isSNMachine) {
            // 垂直翻转
            canvas.scale(1f, -1f, screenshot.getWidth() / 2f, screenshot.getHeight() / 2f);

        }

        // Shifting by (-startX, -startY) puts the view's point (startX, startY) at the bitmap's
        // top-left corner; anything past the capped width is clipped.
        canvas.translate(-startX, -startY);
        view.draw(canvas);
        logger.d("x=[%s, %s), y=[%s, %s), bitmap.width=%s, bitmap.height=%s", startX, lastXExclusive, startY, lastYExclusive, screenshot.getWidth(), screenshot.getHeight());
        return screenshot;
    }

    /**
     * Older path: draws columns 0 to lastX, grays the whole image, cuts out [startX, lastX), then
     * scales both sides to display points; a null view yields null.
     */
    @Deprecated
    public static Bitmap loadBitmapFromViewToGrayScale(View view, int startX, int lastX, DevStatusBean dev) {
        if (view == null) {
            return null;
        }

        Bitmap screenshot = Bitmap.createBitmap(lastX, view.getHeight(), Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(screenshot);
        // Lays the view out to exactly lastX pixels wide before drawing, which changes its layout
        // bounds.
        view.layout(0, 0, lastX, view.getHeight());
        // Flips the same device classes as snapshot, here with a Camera rotation about the X axis
        // plus a translation by the view height.
        if (dev.getClassName().equals("1.1") || dev.getClassName().equals("2.0")) {
            Camera camera = new Camera();
            camera.rotateX(180);
            camera.translate(0, view.getHeight(), 0);
            camera.applyToCanvas(canvas);
        }

        view.draw(canvas);
        Log.d("zhou", "startX =" + startX + " endX =" + lastX + "screenshot.getWidth()=" + screenshot.getWidth() + "screenshot.getHeight()=" +
                screenshot.getHeight());

        // 变成灰色
        Bitmap grayBitmap = ProcessBitmapUtils.convertToGray(screenshot);
        Bitmap cutBitmap = ProcessBitmapUtils.cutBitmap(grayBitmap, startX, 0, lastX - startX, view.getHeight());
        Bitmap result = ProcessBitmapUtils.resizeImage(cutBitmap, PrintParams.px2DisplayPoint(cutBitmap.getWidth()),
                PrintParams.px2DisplayPoint(cutBitmap.getHeight()));
        // The intermediate bitmaps are recycled, and only the resized result is returned.
        screenshot.recycle();
        grayBitmap.recycle();
        cutBitmap.recycle();
        return result;
    }
}
