package com.drarinex.drarinex.ui

/**
 * The same one-shot LiveData as [SingleLiveData], under the name the entry and alarm screens use.
 */
typealias SingleLiveEvent<T> = SingleLiveData<T>
