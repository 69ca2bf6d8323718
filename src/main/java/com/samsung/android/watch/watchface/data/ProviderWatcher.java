package com.samsung.android.watch.watchface.data;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 지정한 ContentProvider 경로(uri)를 등록해서
 * content provider 의 변화를 감지하는 모듈
 */
public class ProviderWatcher{
    /**
     * Results of queries on the executor are delivered on the main looper with message what 1, so
     * listeners are called on the main thread.
     */
    public final Context context; // Content provider 에 접근하기 위한 context, application context 추천
    public final Uri uri; // 조회할 콘텐츠 provider 경로
    public final Handler handler; // Content Provider 조회결과를 받아오기위한 handler
    public boolean registered; // Content Provider 조회를 받아오는 옵저버가 등록되었는지 여부를 나타냄
    public final ContentObserver observer; // Content Provider 의 변경을 감지하면 조회를 예약하는 옵저버
    public final List<Listener> listeners = new ArrayList<>(); // 등록된 리스너를 저장하는 리스트
    public final ExecutorService executor; // Content provider 로 부터 조회를 비동기로 수행하기 위한 실행자를 보관함
    public boolean dispatching = false; // 리스너에게 이벤트를 전달하는 중인지 여부. 전달 중에는 리스너 제거를 null 대입으로 대신한다.
    public QueryTask queryTask = null;
    /**
     *
     * @param context content provider 로부터 데이터를 받아오기 위하여 ContentResolver를 받아오는 데 필요
     * @param name data 경로에 이름을 붙이기 위해 사용됨
     * @param executor 데이터 받아오는 시작을 시작할 executor service 를 입력 받는다.
     */
    public ProviderWatcher(Context context, String name, ExecutorService executor) {
        this.context = context;
        // The name becomes the last path segment, so a name of "timer" gives a uri ending in
        // /provider/timer.
        uri = Uri.parse("content://com.samsung.android.watch.watchface.companionhelper.stylizertutorial.provider/" +name);
        // This is the main looper, so both listener callbacks and the observer's onChange run on
        // the main thread.
        handler = new Handler(Looper.getMainLooper(), this::dispatchMessage);
        this.executor =executor;

        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                // Each change notification submits a query, so several quick changes queue several
                // runs of the same task.
                scheduleQuery();
            }
        };
    }

    /**
     * handler 로 부터 메시지를 수신하였을 때 호출된다.
     * 1번 메시지가 전달되었을 때만, 등록된 콜백(Listener)을 호출한다.
     * @return if this method return true, message cannot send to any other handler callbacks nor handleMessage.
     */
    private boolean dispatchMessage(Message msg) {
        if (msg.what == 1) {
            Object[] payload = (Object[]) msg.obj;
            Listener target = (Listener) payload[0];
            if (listeners.contains(target)) {
                target.onChanged((ChangeEvent) payload[1]);
            }

            return true;
        }

        return false;
    }

    /**
     * 조회한 이벤트를 등록된 리스너에게 전달한다.
     * 전달 중에 제거 요청되어 null 로 바뀐 리스너는 전달이 끝난 후 목록에서 삭제한다.
     */
    public final void notifyListeners(ChangeEvent event){
        dispatching = true;
        for(Listener listener: listeners){
            if (listener != null) {
                listener.onChanged(event);
            }
        }
        dispatching = false;

        // remove(null) drops one null per call, so the loop runs until every entry nulled during
        // dispatch is gone.
        synchronized (listeners) {
            while(listeners.remove(null)){
            }
        }
    }

    /**
     * 리스너를 등록하여 데이터를 콜백으로 받는다.
     */
    public void addListener(Listener listener) {
        // Equality is by equals, so adding the same listener twice keeps only one entry.
        synchronized (listeners) {
            if(listeners.contains(listener) == false) {
                listeners.add(listener);
            }
        }
    }


    /**
     * 콜백으로 등록된 리스너를 제거한다. null 을 대입하는 이유는, notifyListener 로직과 충돌하지 않도록 하기 위함이다.
     * dispatching 이 호출되고 있는 상황(Listener.onChanged 메소드가 호출되는 상황)이라면 리스너의 내용이, 변경되지 않도록 호출해야하는 리스너를 null로 갱신한다.
     * 그러면, null 로 갱신한 리스너들은, notifyListener 로직에서 삭제되는 것이다.
     * @param listener removed target.
     */
    public void removeListener(Listener listener) {
        synchronized (listeners) {
            int listenerIndex = listeners.indexOf(listener);
            if(listenerIndex >= 0) {
                if(dispatching){
                    // Removing from the list inside the for-each in notifyListeners would throw
                    // ConcurrentModificationException. The null placeholder keeps the size unchanged.
                    listeners.set(listenerIndex,null);
                }else{
                    listeners.remove(listener);
                }
            }
        }
    }


    /**
     * content provider 로 부터 데이터를 조회하기 위하여 content observer 를 등록한다.
     * 이 때, registered 멤버 변수를 체크하여, 중복으로 등록되지 않도록 한다.
     */
    public void register() {
        if (registered) {
            return;
        }
        registered = true;
        // notifyForDescendants is false, so only changes to this exact uri are observed.
        context.getContentResolver().registerContentObserver(uri, false, observer);
    }

    /**
     * register 로직 호출 시 등록한 observer 를 해제한다.
     * register 로직 호출 상태를 registered 멤버변수를 통해서 감지하여, 중복으로 unregister 되지 않도록 한다.
     */
    public void unregister() {
        if (!registered) {
            return;
        }
        registered = false;
        context.getContentResolver().unregisterContentObserver(observer);
    }

    /**
     * content provider 로 부터 데이터를 조회하기 위하여 Query Task 실행자를 executor 에 등록한다.
     * QueryTask 는 실제적인 데이터 처리를 담당하는 로직을 포함하고 있기에, 재사용하도록 한다.
     */
    public void scheduleQuery() {
        if(queryTask == null) {
            // One task is created lazily and then reused. It holds this watcher only weakly, so a
            // queued task does not keep the watcher alive.
            queryTask = new QueryTask(this);
        }
        executor.execute(queryTask);
    }

    /**
     * Content provider 에서 조회한 데이터를 변환하여 리스너 에게 넘겨준다.
     */
    public interface Listener {
        /**
         * Called on the executor thread with the shared cursor, which the resolver may return as
         * null.
         */
        ChangeEvent createEvent(Cursor cursor);
        /**
         * Called on the main thread through the handler.
         */
        void onChanged(ChangeEvent event);
    }

    /**
     * Content provider 에 대하여 쿼리를 수행하는 작업.
     * ProviderWatcher 는 WeakReference 를 통하여 참조한다.
      */
    public static class QueryTask implements Runnable {

        public final WeakReference<ProviderWatcher> owner;

        /**
         * QueryTask 가 ProviderWatcher 를 참조하는 형식은 약한 참조로 지정한다. 소프트/약한 참조 를 사용하면, 메모리 누수를 방지할 수 있다.
         */
        public QueryTask(ProviderWatcher owner) {
            this.owner = new WeakReference<>(owner);
        }

        /**
         * ProviderWatcher 가 이미 해제되어 null 이라면 더 이상 로직을 진행하지 않는다.
         * 그렇지 않으면 uri 로 ContentProvider 에 쿼리를 수행하고,
         * 각 리스너가 cursor 로 만든 이벤트를 handler 를 통해 메인 스레드로 전달한다.
         */
        @Override
        public void run() {
            ProviderWatcher watcher = owner.get();
            if (watcher == null) {
                return;
            }

            Context context = watcher.context;
            Uri uri = watcher.uri;
            Handler handler = watcher.handler;
            List<Listener> listeners;
            synchronized (watcher.listeners) {
                listeners = new ArrayList<>(watcher.listeners);
            }

            // The cursor stays open until every listener has built its event, and is closed
            // afterwards. Its position is shared, so each createEvent starts where the previous
            // one left it.
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                for (Listener listener : listeners) {
                    if (listener == null) {
                        continue;
                    }
                    ChangeEvent event = listener.createEvent(cursor);
                    // Message what 1 is the only code that dispatchMessage forwards to listeners.
                    handler.sendMessage(handler.obtainMessage(1, new Object[]{listener, event}));
                }
            }
        }
    }

    /**
     *  ChangeEvent 는 ProviderWatcher 의 등록된 리스너인 Listener가 함수 createEvent 에서 반환하기 위한 데이터다.
     */
    public interface ChangeEvent { }

    public boolean isRegistered() {
        return registered;
    }
}
