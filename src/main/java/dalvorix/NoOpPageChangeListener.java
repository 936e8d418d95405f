/*
 * ViewPager2 page-change callback whose three overrides deliberately do nothing.
 */
package dalvorix;

public final class NoOpPageChangeListener extends androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
{
	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public final void onPageSelected(int position)
	{
	}
}
