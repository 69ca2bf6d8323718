package service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.customization.CustomizationByStyleManager;
import app.renderer.WatchFaceInfo;

/**
 * The base of a watch face's companion service. The phone's companion binds it and sends Messenger
 * messages; each message's Bundle goes to onCompanionMessage and the returned Bundle goes back in a
 * reply with the same what.
 * The request is the string under "request":
 * "info" answers "watchFaceId", "width", "height", "packageName", "serviceName", "settingsXmlName",
 * "settingsXml" (the asset's text), "resultXmlName" and "resultXml" (the current result file's
 * text: files/<"instanceId">/ when the request names an instance, else files/, else the asset);
 * "start" and "stop" start and stop the customization by user style. The reply's "result" is "ok",
 * or "unknown" for any other request.
 * In the WatchFaceInfo, styleName holds the settings file name, complicationsName the result file
 * name and description the service class.
 */
public abstract class WatchfaceCompanionService extends Service {
    private WatchFaceInfo watchFaceInfo;
    private Messenger messenger;

    @Override
    public void onCreate() {
        super.onCreate();
        messenger = new Messenger(new Handler(Looper.getMainLooper(), this::handleMessage));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        // The phone went away: a customization it started ends with it.
        CustomizationByStyleManager.getInstance().stopIfRunning();
        super.onDestroy();
    }

    public void setWatchFaceInfo(WatchFaceInfo info) {
        watchFaceInfo = info;
    }

    public Bundle onCompanionMessage(Bundle message) {
        Bundle reply = new Bundle();
        String request = message.getString("request");
        reply.putString("result", "ok");
        if ("start".equals(request)) {
            CustomizationByStyleManager.getInstance().start();
        } else if ("stop".equals(request)) {
            CustomizationByStyleManager.getInstance().stop();
        } else if ("info".equals(request) && watchFaceInfo != null) {
            putInfo(reply, message.getString("instanceId"));
        } else {
            reply.putString("result", "unknown");
        }
        return reply;
    }

    private void putInfo(Bundle reply, String instanceId) {
        WatchFaceInfo info = watchFaceInfo;
        reply.putString("watchFaceId", info.watchFaceId);
        reply.putInt("width", info.size.getWidth());
        reply.putInt("height", info.size.getHeight());
        reply.putString("packageName", info.getPackageName());
        reply.putString("serviceName", info.getDescription());
        reply.putString("settingsXmlName", info.getStyleName());
        reply.putString("settingsXml", read(null, info.getStyleName()));
        reply.putString("resultXmlName", info.getComplicationsName());
        File dir = instanceId == null ? getFilesDir() : new File(getFilesDir(), instanceId);
        reply.putString("resultXml", read(new File(dir, info.getComplicationsName()), info.getComplicationsName()));
    }

    /** The file's text, or the asset's when there is no such file; null when neither can be read. */
    private String read(File file, String asset) {
        try (InputStream in = file != null && file.exists() ? new FileInputStream(file) : getAssets().open(asset)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private boolean handleMessage(Message msg) {
        Message reply = Message.obtain(null, msg.what);
        reply.setData(onCompanionMessage(msg.getData()));
        try {
            msg.replyTo.send(reply);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }
}
