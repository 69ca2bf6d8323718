package app.watchface.stylizer;

import app.renderer.WatchFaceEngine;

import editor.ListenableEditorSession;

import java.util.ArrayList;

import tutorial.Tutorial;

import watchface.stylizer.StylizerListener;

/**
 * Connects the stylizer fragment with the editor: it hands the fragment its groups and listener,
 * shows each picked candidate on the editor's preview, keeps the pick on finish and drops it on
 * cancel.
 */
public class TransitionController implements StylizerListener {
    public final StylizerMainFragment fragment;
    public final WatchFaceEngine editor;

    public TransitionController(StylizerMainFragment fragment, WatchFaceEngine editor,
                                ListenableEditorSession editorSession, ArrayList<Tutorial> watchfaces) {
        this.fragment = fragment;
        this.editor = editor;
        // Both must be in place before the fragment makes its view, which the pending commit
        // does later.
        fragment.showItems(watchfaces);
        fragment.setListener(this);
    }

    public void setFinishAfterTransition(boolean finishAfterTransition) {
        fragment.setFinishWithTransition(finishAfterTransition);
    }

    public void finish() {
        editor.commitCustomStyle();
        fragment.reset();
    }

    public void cancel() {
        fragment.refresh();
    }

    @Override
    public void onStyleChanged(String imageType, String name, String value) {
        editor.setCustomStyle(name, value);
    }

    @Override
    public void onStyleSelected(String imageType, String name, String value) {
        editor.setCustomStyle(name, value);
    }

    @Override
    public void onStyleApplied(String imageType, String name, String value) {
        fragment.applyStyle(imageType, name, value);
    }

    @Override
    public void onCancel() {
        cancel();
    }
}
