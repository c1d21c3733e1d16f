/*
 * Ties a pull-to-refresh layout to a progress view: the view reads ready only once the pull
 * fraction reaches 1 and idle otherwise, and a trigger runs the updater. Call stop when refreshing
 * ends.
 */
package com.allator.ui.components

import com.hzn.lib.EasyPullLayout

class MainFeedsUpdater(val eplView: EasyPullLayout,
                       val eplProgress: LeftRightView,
                       val updater: () -> Unit) {

    init {
        eplView.setOnPullListener { action, fraction, _ ->
            if (fraction == 1f) {
                eplProgress.ready()
            } else {
                eplProgress.idle()
            }
        }

        eplView.setOnTriggerListener {
            updater.invoke()
        }
    }

    fun stop() {
        eplView.stop()
        eplProgress.stop()
    }


    enum class FeedType(val v: Int) {
        Promo(0), Bonus(1), Offers(2), Cinema(3), Prizes(4)
    }

}
