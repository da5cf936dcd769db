package app.connection

import b7.b
import d7.a_2
import app.connection.f_2
import app.connection.j_2

class ConnectionCleanupTask(val pool: j_2, name: String) : a_2(name, true) {
    override fun a(): Long {
        val nowNs = System.nanoTime()

        var inUseConnectionCount = 0
        var idleConnectionCount = 0
        var longestIdleConnection: f_2? = null
        // MIN_VALUE lets the first idle connection always become the longest-idle candidate.
        var longestIdleDurationNs = Long.MIN_VALUE

        for (connection in pool.e) {

            // Each connection's state is read under its own lock, so one connection is never
            // counted as both in use and idle.
            synchronized(connection) {
                // If the connection is in use, keep searching.
                if (pool.b(connection, nowNs) > 0) {
                    inUseConnectionCount++
                } else {
                    idleConnectionCount++

                    // Remember the connection that has been idle the longest.
                    val idleDurationNs = nowNs - connection.q
                    if (idleDurationNs > longestIdleDurationNs) {
                        longestIdleDurationNs = idleDurationNs
                        longestIdleConnection = connection
                    }
                }
            }

        }

        when {
            // Evict when the longest idle time has reached pool.b_3, or when there are more idle
            // connections than pool.a. Only one connection is evicted per run.
            longestIdleDurationNs >= pool.b_3 || idleConnectionCount > pool.a -> {
                // We've found a connection to evict. Remove it from the list, then close it below (outside
                // of the synchronized block).
                val connection = longestIdleConnection!!
                synchronized(connection) {
                    if (connection.p.isNotEmpty()) return 0L // A connection is still allocated.
                    // Example: q=100 and now=500 give a duration of 400. If q moved to 450 after
                    // the scan, 450+400 is not 500, so nothing is evicted.
                    if (connection.q + longestIdleDurationNs != nowNs) return 0L // Used again since it was measured.

                    connection.j = true
                    pool.e.remove(connection)
                }

                b.e(connection.d!!)

                // pool.c.a() runs only once the last connection has been removed.
                if (pool.e.isEmpty()) pool.c.a()
                return 0L
            }

            // Example: a limit of 300 with 120 idle returns 180.
            idleConnectionCount > 0 -> {
                // A connection will be ready to evict soon.
                return pool.b_3 - longestIdleDurationNs
            }

            inUseConnectionCount > 0 -> {
                // All connections are in use. It'll be at least the keep alive duration 'til we run again.
                return pool.b_3
            }

            else -> {
                // No connections, idle or in use.
                return -1
            }
        }
    }
}
