/*
 * Holds a tab's title and its selected and unselected icon resource ids, and returns them through
 * the FlycoTabLayout CustomTabEntity interface.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.tab;

import com.flyco.tablayout.listener.CustomTabEntity;

public final class TabEntity implements CustomTabEntity {
    public String title;
    public int selectedIconRes;
    public int unselectedIconRes;

    public TabEntity(String title, int selectedIconRes, int unselectedIconRes) {
        this.title = title;
        this.selectedIconRes = selectedIconRes;
        this.unselectedIconRes = unselectedIconRes;
    }

    @Override
    public final String getTabTitle() {
        return title;
    }

    @Override
    public final int getTabSelectedIcon() {
        return selectedIconRes;
    }

    @Override
    public final int getTabUnselectedIcon() {
        return unselectedIconRes;
    }

}
