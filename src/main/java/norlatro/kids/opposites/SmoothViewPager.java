package norlatro.kids.opposites;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * The flashcards' pager, inflated from the main layout; ViewPager's own smooth paging is what it
 * does.
 */
public class SmoothViewPager extends ViewPager {

    public SmoothViewPager(Context context) {
        super(context);
    }

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new adapter starts at page 0. The support library's own setAdapter lets a smooth scroll
     * that is under way (as when the trailing card is selected) carry page 0 off to the old page's
     * place, so that scroll is ended at page 0.
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Scroller scroller = (Scroller) field.get(this);
            scroller.setFinalX(0);
            scroller.abortAnimation();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
