/*
 * Moves the home screen's banner pager forward one page and posts the fragment's
 * autoScrollRunnable again on its handler with a delay of 4000 ms, so the banner keeps advancing
 * while that runnable is reposted. The page index wraps to zero once it reaches count.
 */
package app.booking;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class BannerAutoScroll implements Runnable
{
    /**
     * Read twice in run(): for the pager, and for its handler and runnable.
     */
    public final HomeFragment screen;
    public final int count;

    public BannerAutoScroll(HomeFragment homeFragment, int indexCount)
    {
        super();
        this.screen = homeFragment;
        this.count = indexCount;
    }

    @Override
    public final void run()
    {
        ViewPager viewPager = screen.viewPager;
        if (viewPager == null)
        {
            Intrinsics.throwNpe();
            throw null;
        }
        else
        {
            // With count 3, a current item of 2 gives 3, which is reset to 0 below.
            int i = viewPager.getCurrentItem() + 1;
            if (i >= count)
            {
                i = 0;
            }
            ViewPager viewPager2 = screen.viewPager;
            if (viewPager2 == null)
            {
                Intrinsics.throwNpe();
                throw null;
            }
            else
            {
                viewPager2.setCurrentItem(i);
                HomeFragment fragment = screen;
                // Rescheduling here keeps the loop going; nothing in this class stops it.
                fragment.handler.postDelayed(fragment.autoScrollRunnable, 4000L);
                return;
            }
        }
    }
}
