package com.drarinex.drarinex.ui;

import androidx.lifecycle.ViewModel;

import com.drarinex.drarinex.common.ErrorParser;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base view model that owns a lifecycle and disposables, both torn down in onCleared.
 */
public abstract class BaseViewModel extends ViewModel {

    /**
     * Lifecycle owner. Provides access to the current lifecycle state of this view model.
     */
    private final ViewModelLifecycleOwner lifecycleOwner = new ViewModelLifecycleOwner();
    /**
     * RxJava disposables.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Shared singleton parser, not a per-instance object.
     */
    private final ErrorParser errorParser = ErrorParser.INSTANCE;

    @Override
    protected void onCleared() {
        // Destroys the lifecycle before disposing subscriptions; observers tied to the lifecycle
        // are removed first.
        super.onCleared();
        lifecycleOwner.destroy();
        disposables.clear();
    }

    /**
     * Gets the RxJava disposables for easy access.
     */
    protected final CompositeDisposable getDisposables() {
        return disposables;
    }

    protected final ErrorParser getErrorParser() {
        return errorParser;
    }

    /**
     * Gets the lifecycle owner which can be used to observe live data.
     */
    protected final ViewModelLifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

}
