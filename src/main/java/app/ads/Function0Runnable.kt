/*
 * Kind 0 routes action to c0_2.a and kind 1 to c0_2.c, while any other kind invokes it directly.
 */
package app.ads

import com.inmobi.media.c0_2

class Function0Runnable(val kind: Int, val action: Function0<*>) : Runnable {
    override fun run() {
        when (kind) {
            0 -> c0_2.a(action)
            1 -> c0_2.c(action)
            else -> action.invoke()
        }
    }
}
