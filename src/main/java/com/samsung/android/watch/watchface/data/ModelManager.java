/*
 * Process-wide registry of data models keyed by ModelType, where each type holds a list of models
 * told apart by name. getModel creates a model through ModelFactory when none of that type and
 * name exists, and initModel brings it in line with the manager's current visible and ambient
 * flags before it is stored. cleanModels destroys every model without listeners and drops empty
 * type lists. pause and resume hide and show TIME models at once but show the other types 200 ms
 * later through a main-thread message; updateTime pushes the clock into time models and hands the
 * default time model's UTC seconds to moon phase models. create must run before getInstance
 * returns anything but null.
 */
package com.samsung.android.watch.watchface.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.logging.WatchfaceLogger;

import app.watch.TreePrinter;

public class ModelManager {

    public Context context;
    /**
     * A type with no entry here has never been requested or was emptied by cleanModels.
     */
    public Map<ModelType, List<BaseModel>> models = new HashMap<>();
    public boolean visible = false;
    public boolean ambient = false;

    /**
     * Message 1 is posted by resume and removed by pause; it is handled on the main looper, so
     * deferred showing runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    runDeferredSuspend();
                    break;
            }
        }

    };
    /**
     * Types in this set are shown and hidden immediately; every other type is shown only after the
     * delayed message.
     */
    public final EnumSet<ModelType> timeTypes = EnumSet.of(ModelType.TIME);

    /**
     * Set only by create; holds the application context, not a short-lived one.
     */
    @SuppressLint("StaticFieldLeak")
    public static ModelManager instance;

    public ModelManager(Context context){
        this.context = context;
    }

    public static void create(Context context){
        WatchfaceLogger.info("ModelManager", "create");
        // Later calls keep the first instance and ignore the new context.
        if(instance != null){
            return;
        }
        instance = new ModelManager(context.getApplicationContext());
    }


    public void cleanModels(){
        WatchfaceLogger.info("ModelManager", "start cleaning mModels.size(" + this.models.size() + ")");
        boolean retrigger;
        // After any pass that removes a model, another full pass runs; the loop ends after a pass
        // that removes nothing.
        do {
            retrigger = false;
            for(Iterator<Map.Entry<ModelType, List<BaseModel>>> it = this.models.entrySet().iterator(); it.hasNext();){
                Map.Entry<ModelType, List<BaseModel>> pair = it.next();
                ModelType modelType = pair.getKey();
                for(Iterator<BaseModel> i = pair.getValue().iterator(); i.hasNext();){
                    BaseModel model = i.next();
                    if(model.hasListeners() == false){
                        // Removed through the iterator so the list being walked is not modified
                        // behind it, which would throw ConcurrentModificationException.
                        i.remove();
                        ModelFactory.destroyModel(modelType, model);
                        retrigger = true;
                    }
                }
                // Dropping the empty list means getModel will later create a fresh list for this
                // type.
                if(pair.getValue().size() == 0){
                    it.remove();
                }
            }
        } while(retrigger);
        WatchfaceLogger.error("ModelManager", "end cleaning mModels.size(" + this.models.size() + ")");
    }

    public WeakReference<PrintWriter> writerRef = null;
    /**
     * The last writer is held weakly; a dump to that same writer again prints nothing, while a
     * different writer replaces the reference and prints.
     */
    public void dump(PrintWriter writer){
        // skip a repeated dump to the same writer
        if(writerRef != null && writer.equals(writerRef.get())){
            return;
        }
        writerRef = new WeakReference<>(writer);
        TreePrinter dump = new TreePrinter(writer);
        dump.resetFirst();

        dump.println("ModelManager:");
        dump.pushIndent();
        dump.println("visible:"+this.visible);
        dump.println("ambient:"+this.ambient);
        for(Map.Entry<ModelType, List<BaseModel>> pair : this.models.entrySet()){
            List<BaseModel> modelList = pair.getValue();
            dump.println("ModelType:"+pair.getKey()+" model.size:"+modelList.size());
            dump.pushIndent();
            for(int i=0; i<modelList.size(); ++i){
                BaseModel model = modelList.get(i);
                dump.println("["+i+"]:"+model);
                dump.pushIndent();
                // Each model writes its own state one indent level below its index line.
                model.dumpState(dump);
                dump.popIndent();
            }
            dump.popIndent();
        }
        dump.popIndent();
    }


    public static ModelManager getInstance(){
        return instance;
    }

    public BaseModel getDefaultModel(ModelType type) {
        return getModel(type, "default");
    }

    /**
     * Matches by exact name within the type's list; when absent, it creates, initializes and
     * appends a model, also creating the list for a type seen for the first time. Example:
     * getModel(TIME, "x") on a list holding only "default" appends a second model.
     */
    public BaseModel getModel(ModelType type, String name){
        List<BaseModel> modelList = this.models.get(type);
        boolean found = false;
        BaseModel model = null;
        if (modelList != null) {
            for(Iterator<BaseModel> i = modelList.iterator(); i.hasNext();){
                model = i.next();
                if(model.getName().equals(name)){
                    found = true;
                    break;
                }
            }
            if(found == false){
                model = ModelFactory.createModel(type, this.context, name);
                // Initialized before being added, so the new model already matches the current
                // visible and ambient flags.
                initModel(model);
                modelList.add(model);
            }
        } else {
            modelList = new ArrayList<>();
            this.models.put(type, modelList);
            model = ModelFactory.createModel(type, this.context, name);
            initModel(model);
            modelList.add(model);
        }
        return model;
    }

    /**
     * Calls init on every stored model, of every type.
     */
    public void refreshModels(){
        for(Map.Entry<ModelType,List<BaseModel>> entry : this.models.entrySet()){
            List<BaseModel> list = entry.getValue();
            if (list != null) {
                for(BaseModel model : list){
                    model.init();
                }
            }
        }
    }

    /**
     * Creates and initializes a default TIME model if no TIME list exists yet, so time always has
     * at least one model to refresh.
     */
    public void updateTime(long millis, boolean force) {
        List<BaseModel> timeModelList = this.models.get(ModelType.TIME);
        if(timeModelList == null){
            timeModelList = new ArrayList<>();
            this.models.put(ModelType.TIME, timeModelList);
            BaseModel timeModel = ModelFactory.createModel(ModelType.TIME, this.context, "default");
            initModel(timeModel);
            timeModelList.add(timeModel);
        }
        // Stays 0 when the TIME list holds no model named "default", and moon phase models then
        // receive 0.
        long utcSeconds = 0;
        // Each entry is cast to TimeModel, so every model stored under TIME must be one.
        for(BaseModel timeModel : timeModelList){
            ((TimeModel)timeModel).refreshTime(millis, force);
            if(timeModel.getName().equals("default")){
                utcSeconds = ((TimeModel)timeModel).getUtcSeconds();
            }
        }
        List<BaseModel> moonPhaseModelList = this.models.get(ModelType.MOONPHASE);
        if(moonPhaseModelList != null){
            for(BaseModel moonPhaseModel : moonPhaseModelList){
                ((MoonPhaseModel)moonPhaseModel).refresh(utcSeconds);
            }
        }
    }

    /**
     * visible is cleared first, so any model created after this call is hidden by initModel.
     */
    public void pause() {
        this.visible = false;
        for (Map.Entry<ModelType, List<BaseModel>> typeListEntry : this.models.entrySet()) {
            if (timeTypes.contains(typeListEntry.getKey())) {
                List<BaseModel> modelList = typeListEntry.getValue();
                if (modelList != null) {
                    for(BaseModel model : modelList){
                        model.hide();
                    }
                }
            }
        }

        // A pending delayed show is dropped. Models created since resume were shown at once by
        // initModel, so the non-time models are hidden either way; hide skips one never shown.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        for (Map.Entry<ModelType, List<BaseModel>> typeListEntry : this.models.entrySet()) {
            if (!timeTypes.contains(typeListEntry.getKey())) {
                List<BaseModel> modelList = typeListEntry.getValue();
                if (modelList != null) {
                    for(BaseModel model : modelList){
                        model.hide();
                    }
                }
            }
        }
    }

    /**
     * Setting visible first makes models created during the delay start shown through initModel.
     */
    public void resume() {
        this.visible = true;
        for (Map.Entry<ModelType, List<BaseModel>> typeListEntry : this.models.entrySet()) {
            if (timeTypes.contains(typeListEntry.getKey())) {
                List<BaseModel> modelList = typeListEntry.getValue();
                if (modelList != null) {
                    for(BaseModel model : modelList){
                        model.show();
                    }
                }
            }
        }
        // the other models are shown after a short delay
        handler.sendEmptyMessageDelayed(1, 200L);
    }

    /**
     * Handler target for message 1: shows every model whose type is not in timeTypes.
     */
    public final void runDeferredSuspend() {
        for (Map.Entry<ModelType, List<BaseModel>> typeListEntry : this.models.entrySet()) {
            if (!timeTypes.contains(typeListEntry.getKey())) {
                List<BaseModel> modelList = typeListEntry.getValue();
                if (modelList != null) {
                    for(BaseModel model : modelList){
                        model.show();
                    }
                }
            }
        }
    }

    /**
     * The flag is stored for initModel, so models created later start in the same ambient mode.
     */
    public void setAmbient(boolean ambient) {
        this.ambient = ambient;
        for(Map.Entry<ModelType,List<BaseModel>> entry : this.models.entrySet()){
            List<BaseModel> list = entry.getValue();
            if (list != null) {
                for(BaseModel model : list){
                    model.setAmbient(ambient);
                }
            }
        }
    }

    /**
     * Visibility is applied before ambient mode.
     */
    public final void initModel(BaseModel model) {
        if(this.visible){
            model.show();
        }else{
            model.hide();
        }

        model.setAmbient(this.ambient);
    }
}
