/*
 * Treats an array of Expirable entries as one Expirable. Expiry queries return the earliest value
 * set among the entries, with Long.MIN_VALUE meaning none, and time updates and eviction are
 * passed down to the entries. Every method reads entries as an Array<Expirable>, which is what the
 * array constructor stores.
 */
package app.cache

import java.util.concurrent.TimeUnit
import kotlin.math.min

class CacheGroup : Expirable {

	@JvmField
	val entries: Any

	constructor(kind: Int) {
		// kind 2 holds a pool made with (5, TimeUnit.MINUTES), any other kind an empty list
		this.entries = if (kind != 2) arrayListOf<Any?>() else e7.j_2(d7.e_2.h, 5, TimeUnit.MINUTES)
	}

	constructor(count: Int, timeUnit: TimeUnit) {
		this.entries = e7.j_2(d7.e_2.h, count, timeUnit)
	}

	constructor(entries: Array<Expirable>) {
		this.entries = entries
	}

	/**
	 * Runs passes until one evicts nothing. Each pass evicts entries whose next expiry equals the
	 * group's earliest or is set and not after time. The non-short-circuit or makes every matching
	 * entry run. Example: with expiries 5, 9 and unset at time 7, only the first is evicted.
	 */
	override fun evictExpired(time: Long): Boolean {
		var anyExpired = false
		var expiry: Long

		do {
			expiry = nextExpiry()
			if (expiry == Long.MIN_VALUE) break
			var expired = false
			for (entry in entries as Array<Expirable>) {
				val entryExpiry = entry.nextExpiry()
				if (entryExpiry == expiry || (entryExpiry != Long.MIN_VALUE && entryExpiry <= time))
					expired = expired or entry.evictExpired(time)
			}
			anyExpired = anyExpired or expired
		} while (expired)
		return anyExpired
	}

	override fun nextExpiry(): Long {
		var minimumExpiry = Long.MAX_VALUE
		for (entry in entries as Array<Expirable>) {
			val entryExpiry = entry.nextExpiry()
			if (entryExpiry != Long.MIN_VALUE)
				minimumExpiry = min(minimumExpiry, entryExpiry)
		}
		return if (minimumExpiry == Long.MAX_VALUE) Long.MIN_VALUE else minimumExpiry
	}

	override fun lastExpiry(): Long {
		var minimumExpiry = Long.MAX_VALUE
		for (entry in entries as Array<Expirable>) {
			val entryExpiry = entry.lastExpiry()
			if (entryExpiry != Long.MIN_VALUE)
				minimumExpiry = min(minimumExpiry, entryExpiry)
		}
		return if (minimumExpiry == Long.MAX_VALUE) Long.MIN_VALUE else minimumExpiry
	}

	override fun updateTime(time: Long) {
		for (entry in entries as Array<Expirable>) entry.updateTime(time)
	}

	override fun isLoading(): Boolean {
		for (entry in entries as Array<Expirable>) if (entry.isLoading()) return true
		return false
	}
}
