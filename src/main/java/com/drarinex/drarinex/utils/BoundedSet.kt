package com.drarinex.drarinex.utils

import timber.log.Timber
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Thread-safe bounded set using ArrayBlockingQueue with single constrained capacity
 * Use Set semantics and thread-safety from ArrayBlockingQueue for validating capacity and use locks to achieve "offer and return element to be removed".
 */
class BoundedSet<T>(private val capacity: Int) : MutableSet<T> {
    /**
     * Capacity is fixed for the set's life. Queue order is insertion order, so poll() always
     * removes the oldest element.
     */
    private val queue: ArrayBlockingQueue<T> = ArrayBlockingQueue(capacity)
    private val lock = ReentrantLock()

    /**
     * Offer and return element to be removed if any
     * If element exists returns null. Otherwise offers the element and returns removed object in case we hit capacity, null otherwise.
     */
    fun addAndGetRemoved(t: T): T? {
        Timber.d("BoundedSet addAndGetRemoved ${Thread.currentThread().id}")

        lock.withLock {
            // The duplicate check and the offer share one lock, so two threads cannot both see the
            // element as absent and insert it twice.
            if (queue.contains(t)) {
                return null
            }

            if (!queue.offer(t)) {
                // With capacity 2 holding [a, b], adding c evicts and returns a, leaving [b, c].
                val removed = queue.poll()
                queue.offer(t) // Should be guaranteed to be unique and pass because we remove at least 1 element
                return removed
            }
            return null
        }
    }

    // Reports the number of stored elements, not the capacity
    override val size: Int
        get() = queue.size

    /**
     * Add element
     * Basic addAndGetRemoved with result
     */
    override fun add(t: T): Boolean {

        Timber.d("BoundedSet ${Thread.currentThread().id}")

        lock.withLock {
            // Returns false for a duplicate; otherwise always true, evicting the oldest element
            // silently if the set is full.
            if (queue.contains(t)) {
                return false
            }

            if (!queue.offer(t)) {
                queue.poll()
                queue.offer(t)
            }
            return true
        }
    }

    override fun addAll(elements: Collection<T>): Boolean {
        lock.withLock {
            // If any element is missing, the whole queue is replaced: it is cleared, elements are
            // deduplicated in first-seen order, and offers past capacity are dropped.
            if (queue.containsAll(elements)) {
                return false
            }

            val set = LinkedHashSet(elements)
            queue.clear()
            // Add all items in the proper order
            set.forEach { e ->
                queue.offer(e)
            }
            return true
        }
    }

    override fun clear() = queue.clear()

    override fun contains(element: T): Boolean = queue.contains(element)

    override fun containsAll(elements: Collection<T>): Boolean = queue.containsAll(elements)

    override fun isEmpty(): Boolean = queue.isEmpty()

    override fun iterator(): MutableIterator<T> = queue.iterator()

    override fun remove(element: T): Boolean = queue.remove(element)

    override fun removeAll(elements: Collection<T>): Boolean = queue.removeAll(elements)

    override fun retainAll(elements: Collection<T>): Boolean = queue.retainAll(elements)

    /**
     * Actual element count, same as size.
     */
    fun queueSize(): Int = queue.size
}
