package com.drarinex.domain.common

/**
 * A value that may be absent, for streams that cannot carry null.
 */
class Optional<T> private constructor(private val value: T?) {

    val isPresent: Boolean
        get() = value != null

    /**
     * Throws NoSuchElementException when empty; check isPresent first.
     */
    fun get(): T {
        return value ?: throw NoSuchElementException("No value present")
    }

    companion object {
        fun <T> of(value: T): Optional<T> = Optional(value)

        fun <T> empty(): Optional<T> = Optional(null)
    }
}
