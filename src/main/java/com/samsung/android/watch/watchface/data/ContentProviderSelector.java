/*
 * Picks, from an ordered list of candidates, the first content provider authority that the package
 * manager can resolve, and manages a service binding to the component paired with that candidate.
 * Resolution is lazy: any call to getSelectedCandidate runs resolveAuthority, which records either
 * the chosen index or -2, and later calls reuse that result without asking the package manager
 * again. bind and unbind both go through getComponent, so they return at once when no candidate
 * was found or the chosen candidate carries no component. The connection callbacks keep state in
 * step, and a binding that dies is unbound and then bound again.
 */
package com.samsung.android.watch.watchface.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import app.logging.WatchfaceLogger;

public class ContentProviderSelector {
    /**
     * Returned while nothing is resolved; its authority and component are null, so getComponent
     * yields null and bind and unbind do nothing.
     */
    public static final ProviderCandidate EMPTY_CANDIDATE = ProviderCandidate.of(null);

    public final Context context;
    /**
     * Order matters: the earliest entry whose authority resolves is the one selected.
     */
    public final List<ProviderCandidate> candidates = new ArrayList<>();
    // -1: not resolved yet, -2: no provider found
    public int selectedIndex = -1;
    /**
     * Changed by bind, unbind and the connection callbacks; a disconnect sets BINDING rather than
     * UNBOUND, so a later unbind still calls unbindService.
     */
    public ConnectionState state = ConnectionState.UNBOUND;

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            state = ConnectionState.BOUND;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            state = ConnectionState.BINDING;
        }

        @Override
        public void onBindingDied(ComponentName name) {
            // Releasing the dead connection first lets bind issue a fresh bindService with the
            // same connection object, because unbind leaves state UNBOUND.
            unbind();
            bind();
        }
    };

    public ContentProviderSelector(Context context, List<ProviderCandidate> candidates) {
        // The application context keeps the binding and package lookups independent of whichever
        // component created the selector.
        this.context = context.getApplicationContext();
        if (candidates != null) {
            this.candidates.addAll(candidates);
        }
    }

    public void bind() {
        ComponentName componentName = this.getComponent();
        if (componentName == null) {
            return;
        }
        // Only a BOUND state skips the request; in UNBOUND or BINDING another bindService is
        // issued.
        if (state != ConnectionState.BOUND) {
            try {
                // BIND_AUTO_CREATE starts the service if needed; state stays BINDING until
                // onServiceConnected sets BOUND, and a false return leaves state unchanged.
                if (context.bindService(new Intent().setComponent(componentName), connection, Context.BIND_AUTO_CREATE)) {
                    state = ConnectionState.BINDING;
                } else {
                    WatchfaceLogger.error("ContentProviderSelector", "failed to bind service with "+ componentName);
                }
            }catch(Exception e){
                WatchfaceLogger.error("ContentProviderSelector", "failed to bindService!! e:"+e);
            }
        }
    }

    public void unbind() {
        if (getComponent() == null) {
            return;
        }

        // If unbindService throws, the error is logged and state keeps its old value.
        if (state != ConnectionState.UNBOUND) {
            try{
                context.unbindService(connection);
                state = ConnectionState.UNBOUND;
            }catch(Exception e){
                WatchfaceLogger.error("ContentProviderSelector", "failed to unbindService!! e:"+e);
            }
        }
    }

    public String getAuthority() {
        // Null when no candidate resolved, since EMPTY_CANDIDATE was built with a null authority.
        return this.getSelectedCandidate().getAuthority();
    }

    public final ComponentName getComponent() {
        return this.getSelectedCandidate().getComponent();
    }

    public final ProviderCandidate getSelectedCandidate() {

        resolveAuthority();
        // Both sentinels map to EMPTY_CANDIDATE; any other value is a valid index into candidates.
        if (selectedIndex == -1 || selectedIndex == -2) {
            return EMPTY_CANDIDATE;
        }
        return candidates.get(selectedIndex);
    }

    public final void resolveAuthority() {
        // Runs its search only once; after that, any value other than -1 returns here, so a
        // provider installed later is not found. Example: candidates [A, B] with only B resolvable
        // gives a warning for A and selectedIndex 1.
        if (selectedIndex != -1) {
            return;
        }

        PackageManager packageManager = context.getPackageManager();
        // An empty list skips the loop and ends with selectedIndex -2.
        for (int i = 0; i < candidates.size(); i++) {
            String authority = candidates.get(i).getAuthority();
            if (packageManager.resolveContentProvider(authority, 0) != null) {
                selectedIndex = i;
                WatchfaceLogger.info("ContentProviderSelector", "found content provider for authority:" + authority);
                return;
            }

            WatchfaceLogger.warn("ContentProviderSelector", "content provider not found for authority:" + authority);
        }

        // all authorities not found
        selectedIndex = -2;
        WatchfaceLogger.error("ContentProviderSelector", "all authorities not found!!");

    }

    public enum ConnectionState {
        UNBOUND, BINDING, BOUND;

        ConnectionState(){
        }
    }

    /**
     * Pairs an authority to look up with an optional service component; of() leaves the component
     * null, so bind and unbind do nothing for such a candidate.
     */
    public static class ProviderCandidate{

        public final String authority;
        public final ComponentName component;


        public ProviderCandidate(String authority, ComponentName component){
            this.authority = authority;
            this.component = component;
        }
        public static ProviderCandidate of(String authority) {
            return new ProviderCandidate(authority, null);
        }

        public static ProviderCandidate withComponent(String authority, ComponentName component){
            return new ProviderCandidate(authority, component);
        }

        public String getAuthority() {
            return authority;
        }

        public ComponentName getComponent(){
            return this.component;
        }
    }
}
