/*
 * Lists the profile menu items, each tied to the string resource used as its title; declaration
 * order sets the order createMenu builds them in.
 */
package com.allator.data;

import com.allator.R;

/**
 * Тип пункта меню в профиле
 *
 */

public enum ProfileRecordType {

    Presents(R.string.m_presents),
    Bonuses(R.string.m_bonuses),
    Favorites(R.string.m_favorites),
    Invites(R.string.invite_friend),
    Notices(R.string.m_notices),
    Feedback(R.string.feed_title);

    private int stringId;

    ProfileRecordType(int stringId) {
        this.stringId = stringId;
    }

    public int getStringId() {
        return stringId;
    }
}
