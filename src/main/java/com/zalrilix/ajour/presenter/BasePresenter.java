/*
 * Base class for presenters tied to an IAjourActivity view: it holds the view through a weak
 * reference and forwards navigation, messages, spinners, confirm and prompt dialogs, and string
 * lookups to it. The constructor stores the view, calls init, and when a saved-state bundle is
 * given it marks the session as restoring and calls onRestoreInstanceState. Both of these hooks
 * run before any subclass constructor body. The lifecycle and dialog callbacks are empty defaults
 * for subclasses to override.
 */
package com.zalrilix.ajour.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.zalrilix.ajour.ui.interfaces.IAjourActivity;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<T extends IAjourActivity> implements IPresenter {
    /**
     * These values match Android's Activity result codes, so presenters can pass them to
     * finishActivity without referring to Activity.
     */
    protected static final int RESULT_OK = -1;
    protected static final int RESULT_CANCELED = 0;
    protected static final int RESULT_FIRST_USER = 1;
    /**
     * The weak reference does not stop the activity from being collected; once it is, getView
     * returns null and each helper below that dereferences it throws NullPointerException.
     */
    private WeakReference<T> _viewReference;
    private boolean _isRestoringSession;

    public BasePresenter(T view, Bundle savedInstanceState) {
        _viewReference = new WeakReference<>(view);
        // Because init runs inside this constructor, a subclass override sees its own fields
        // before their initialisers or constructor assignments have run.
        init();

        if (savedInstanceState != null) {
            // Stays false when no bundle is given, so isRestoringSession lets subclasses tell a
            // recreated screen from a fresh one.
            _isRestoringSession = true;
            onRestoreInstanceState(savedInstanceState);
        }
    }

    protected Intent getIntent(Class<?> cls) {
        return getView().getIntent(cls);
    }

    protected T getView() {
        return _viewReference.get();
    }

    protected boolean isRestoringSession() {
        return _isRestoringSession;
    }

    protected void finishActivity(int resultCode, Intent data) {
        getView().finishActivity(resultCode, data);
    }

    protected void finishActivity(int resultCode) {
        getView().finishActivity(resultCode);
    }

    protected void finish() {
        getView().finishActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        /* NoOp */
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        /* NoOp */
    }

    @Override
    public void start() {
        //NoOp
    }

    @Override
    public void stop() {
        //NoOp
    }

    @Override
    public void resume() {
        /* NoOp */
    }

    @Override
    public void pause() {
        /* NoOp */
    }

    protected void init() {
        /* NoOp */
    }

    protected void showMessage(int resourceId) {
        getView().showMessage(resourceId);
    }

    protected void showMessage(String text) {
        getView().showMessage(text);
    }

    @Override
    public void viewVisible() {
        //NoOp
    }

    protected String getString(int resourceId) {
        return getView().getString(resourceId);
    }

    protected String getString(int resourceId, Object... args) {
        return getView().getString(resourceId, args);
    }

    protected void showSpinner(int resourceId) {
        getView().showSpinner(resourceId);
    }

    protected void hideSpinner() {
        getView().hideSpinner();
    }

    protected void startActivity(Class<?> cls) {
        getView().startActivity(cls);
    }

    protected void startActivity(Intent intent) {
        getView().startActivity(intent);
    }

    protected void startActivityForResult(Intent intent, int requestCode) {
        getView().startActivityForResult(intent, requestCode);
    }

    protected void startActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = getIntent(cls);
        getView().startActivityForResult(intent, requestCode);
    }

    @Override
    public void unload() {
        /* NoOp */
    }

    @Override
    public void ActivityResult(int requestCode, int resultCode, Intent data) {
        //NoOp
    }  @Override
    public void dismissed(int id) {
        /* NoOp */
    }

    protected void confirm(int titleId, int messageId, int confirmationId) {
        getView().confirm(titleId, messageId, confirmationId);
    }

    @Override
    public void confirmed(int requestCode) {
        //NoOp
    }

    protected void confirm(int titleId, String message, int confirmationId) {
        getView().confirm(titleId, message, confirmationId);
    }

    protected void prompt(int titleId, int messageId, int promptId) {
        getView().prompt(titleId, messageId, "", promptId);
    }

    protected void prompt(int titleId, int messageId, String suggestion, int promptId) {
        getView().prompt(titleId, messageId, suggestion, promptId);
    }

    @Override
    public void promptConfirmed(String value, int requestCode) {
        //NoOp
    }

    @Override
    public void promptDismissed(int requestCode) {
        //NoOp
    }

}
