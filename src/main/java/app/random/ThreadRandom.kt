/*
 * Backs AbstractRandom with the calling thread's ThreadLocalRandom, so each thread draws from its
 * own generator without shared state.
 */
package app.random

import app.random.base.AbstractRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadRandom : AbstractRandom() {

    override fun asRandom(): Random {
        return ThreadLocalRandom.current()
    }

    override fun nextInt2(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }
}
