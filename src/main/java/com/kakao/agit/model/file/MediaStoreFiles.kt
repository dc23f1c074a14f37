/*
 * Keeps an ordered, mutable list of MediaStoreFile and pushes a fresh copy of it into a
 * BehaviorSubject after every add, clear, swap or remove. The change streams all start from that
 * subject. Each call builds its own scan chain, which pairs each distinct snapshot with the one
 * before it. Added and removed items come from list differences between the two. A swap is
 * reported when both snapshots hold the same items in a different order.
 */
package com.kakao.agit.model.file

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Collections

class MediaStoreFiles: Iterable<MediaStoreFile> {

    /**
     * Seeded with an empty list, so new subscribers get a snapshot at once and the first pair
     * compares against nothing.
     */
    private val itemsSubject =
            BehaviorSubject.createDefault(emptyList<MediaStoreFile>())

    private val items = arrayListOf<MediaStoreFile>()

    // Emits (previous, current) snapshots of the list for each distinct change
    private val onItemChangesPairwiseObservable: Observable<Pair<List<MediaStoreFile>, List<MediaStoreFile>>>
        get() = itemsSubject
                .distinctUntilChanged()
                .scan(Pair(emptyList(), emptyList<MediaStoreFile>())) { acc, recent ->
                    Pair(acc.second, recent)
                }

    fun addAll(models: List<MediaStoreFile>) {
        items.addAll(models)
        // toList() copies the items, so distinctUntilChanged sees a new list each time rather than
        // one shared instance mutated in place.
        itemsSubject.onNext(toList())
    }

    fun clear() {
        items.clear()
        itemsSubject.onNext(toList())
    }

    fun count(): Int {
        return items.size
    }

    override fun iterator(): Iterator<MediaStoreFile> {
        return items.iterator()
    }

    /**
     * Returns true only when both positions are below count() and the two items were swapped and
     * published.
     */
    @Synchronized
    fun onItemMove(prevPostion: Int, nextPosition: Int): Boolean {
        var res = false
        if (count() > prevPostion && count() > nextPosition) {
            Collections.swap(items, prevPostion, nextPosition)
            itemsSubject.onNext(toList())

            res = true
        }

        return res
    }

    fun remove(model: MediaStoreFile) {
        items.remove(model)
        itemsSubject.onNext(toList())
    }

    fun getItemsObservable(): Observable<List<MediaStoreFile>> {
        return itemsSubject
    }

    fun getOnAddedObservable(): Observable<List<MediaStoreFile>> {
        return onItemChangesPairwiseObservable
                .map { (old, new) -> new - old }
                .filter { it.isNotEmpty() }
    }

    fun getOnRemovedObservable(): Observable<List<MediaStoreFile>> {
        return onItemChangesPairwiseObservable
                .map { (old, new) -> old - new }
                .filter { it.isNotEmpty() }
    }

    /**
     * Indexes are looked up in the current items. Swapping 0 and 2 in [a,b,c] gives [c,b,a]; the
     * first differing pair is (a,c), so this emits (2,0).
     */
    fun getOnSwappedObservable(): Observable<Pair<Int, Int>> {
        return onItemChangesPairwiseObservable
                .filter { (old, new) ->
                    old.size == new.size
                            && (old - new).isEmpty()
                            && (new.isNotEmpty())
                }
                .map { (old, new) ->
                    old.zip(new)
                            .filter { (old, new) -> old != new }
                            .map { (old, new) -> Pair(items.indexOf(old), items.indexOf(new)) }
                            .first()
                }
    }
}
