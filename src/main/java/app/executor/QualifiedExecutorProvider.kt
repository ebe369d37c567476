/*
 * The kind chosen at construction picks the qualifier. i repeats the container lookup on every
 * call and returns whatever g9.F_2.m produces from the executor it finds.
 */
package app.executor

import G4.a_2

import java.util.concurrent.Executor

import r3.c_2
import r3.q_2

/**
 * Component factory that looks up the executor registered under one of four qualifiers
 * and hands it to [g9.F_2.m].
 */
class QualifiedExecutorProvider(val kind: Int) : c_2 {
    /**
     * The branches differ only in the qualifier class, and any kind above 2, not only 3, uses
     * q3.d_2. The cast throws if the container returns something that is not an Executor.
     */
    override fun i(container: a_2): Any {
        return when (kind) {
            0 -> {
                val type = q_2(q3.a_2::class.java, Executor::class.java)
                val q = container.q(type)
                g9.F_2.m(q as Executor)
            }
            1 -> {
                val type = q_2(q3.c_2::class.java, Executor::class.java)
                val q = container.q(type)
                g9.F_2.m(q as Executor)
            }
            2 -> {
                val type = q_2(q3.b_2::class.java, Executor::class.java)
                val q = container.q(type)
                g9.F_2.m(q as Executor)
            }
            else -> {
                val type = q_2(q3.d_2::class.java, Executor::class.java)
                val q = container.q(type)
                g9.F_2.m(q as Executor)
            }
        }
    }

    /**
     * The companion holds one shared instance for each kind from 0 to 3.
     */
    companion object {
        val executorA = QualifiedExecutorProvider(0)
        val executorB = QualifiedExecutorProvider(1)
        val executorC = QualifiedExecutorProvider(2)
        val executorD = QualifiedExecutorProvider(3)
    }
}
